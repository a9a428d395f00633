/*
 * Request type with no fields, so it carries no identity token.
 */
package co.valrovex.cloudmessaging.webservice.request;

public class PublicEndpointWebServiceRequest {
}
