package ir.valrovex.newsimpay.Classes.Model.Request.interfaces;

/**
 * Request Model of CheckAccessToSystem Services for Interfaces
 */
public class CheckAccessToSystemRequestModel {

}
