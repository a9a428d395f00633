package ir.valrovex.newsimpay.Classes.Model.Request.cinematicket;

/**
 * Request Model of OnscreenSelect Services for CinemaTicket
 */
public class OnscreenSelectRequestModel {
}
