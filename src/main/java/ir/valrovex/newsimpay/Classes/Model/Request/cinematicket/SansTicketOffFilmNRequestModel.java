package ir.valrovex.newsimpay.Classes.Model.Request.cinematicket;

/**
 * Request Model of SansTicketOffFilmN Services for CinemaTicket
 */
public class SansTicketOffFilmNRequestModel {
}
