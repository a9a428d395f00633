/*
 * Declares an empty class with no fields or methods.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.interfaces;

public class GetData {
}
