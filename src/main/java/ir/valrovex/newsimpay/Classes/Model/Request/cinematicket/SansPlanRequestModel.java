package ir.valrovex.newsimpay.Classes.Model.Request.cinematicket;

/**
 * Request Model of SansPlan Services for CinemaTicket
 */
public class SansPlanRequestModel {
}
