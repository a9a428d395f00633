package ir.valrovex.newsimpay.Classes.Model.Request.interfaces;

/**
 * Request Model of GetData Services for Interfaces
 */
public class GetDataRequestModel {

}
