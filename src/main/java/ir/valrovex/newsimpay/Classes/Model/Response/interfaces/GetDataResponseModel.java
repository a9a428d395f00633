/*
 * Declares an empty model type with no fields or methods.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.interfaces;

public class GetDataResponseModel {
}
