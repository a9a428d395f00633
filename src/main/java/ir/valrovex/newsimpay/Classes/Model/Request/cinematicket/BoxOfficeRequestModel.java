package ir.valrovex.newsimpay.Classes.Model.Request.cinematicket;

/**
 * Request Model of BoxOffice Services for CinemaTicket
 */
public class BoxOfficeRequestModel {
}
