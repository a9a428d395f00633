package ir.valrovex.newsimpay.Classes.Model.Request.cinematicket;

/**
 * Request Model of SansTicketOffFilm Services for CinemaTicket
 */
public class SansTicketOffFilmRequestModel {
}
