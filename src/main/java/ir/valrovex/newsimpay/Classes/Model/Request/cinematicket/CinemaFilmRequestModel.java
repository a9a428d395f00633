package ir.valrovex.newsimpay.Classes.Model.Request.cinematicket;

/**
 * Request Model of CinemaFilm Services for CinemaTicket
 */
public class CinemaFilmRequestModel {
}
