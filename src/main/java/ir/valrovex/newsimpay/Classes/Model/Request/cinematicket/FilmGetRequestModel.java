package ir.valrovex.newsimpay.Classes.Model.Request.cinematicket;

/**
 * Request Model of FilmGet Services for CinemaTicket
 */
public class FilmGetRequestModel {
}
