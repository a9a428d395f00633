package ir.valrovex.newsimpay.Classes.Model.Request.cinematicket;

/**
 * Request Film of SansTicketOffFilm Services for CinemaTicket
 */
public class SansTicketOffFilmRequestFilm {
}
