/*
 * Describes one seat with a code, a row, a state and real seat and row labels, all kept as strings
 * and set only through setters after the implicit no-argument constructor.
 */
package ir.valrovex.newsimpay.Classes.Model.AppModels;

public class Seat {

    private String code;

    private String Row;

    /**
     * Plain string; no values for it are defined or checked here.
     */
    private String State;
    private String Real_Seat;
    private String Real_Radif;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getReal_Seat() {
        return Real_Seat;
    }

    public void setReal_Seat(String real_Seat) {
        Real_Seat = real_Seat;
    }

    public String getReal_Radif() {
        return Real_Radif;
    }

    public void setReal_Radif(String real_Radif) {
        Real_Radif = real_Radif;
    }
}
