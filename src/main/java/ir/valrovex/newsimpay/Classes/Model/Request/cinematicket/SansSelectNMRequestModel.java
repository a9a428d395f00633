package ir.valrovex.newsimpay.Classes.Model.Request.cinematicket;

/**
 * Request Model of SansSelectNM Services for CinemaTicket
 */
public class SansSelectNMRequestModel {
}
