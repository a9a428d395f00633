package ir.valrovex.newsimpay.Classes.Model.Request.cinematicket;

/**
 * Request Model of CinemaTodey Services for CinemaTicket
 */
public class CinemaTodeyRquestModel {
}
