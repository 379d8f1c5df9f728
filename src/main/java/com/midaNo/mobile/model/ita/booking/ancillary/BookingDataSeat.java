/*
 * Holds the display and booking state of one cell in a seat map: position, row and column,
 * passenger details, price, colours and the kind of cell. It is a plain mutable bean of getters
 * and setters with no parcel support and no logic of its own. Every value is set from outside, and
 * the defaults below describe a cell that has not been filled in yet.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import ti.ResponseCallback;

public class BookingDataSeat extends ResponseCallback {
    /**
     * These ints start at 0. idUser has no initialiser, so it also gets the Java default of 0, and
     * an id of 0 cannot be told apart from an unset one.
     */
    int idVolo = 0 ,
        colonna = 0,
        row = 0,
        idUser;
    /**
     * Each String here is null until its setter runs. price is kept as text, so any sum must parse
     * it first.
     */
    String number,availability,cognome,nome,cabinType,type,price,superType;
    int numeroVolo = 0;
    int sector;
    /**
     * This is a Boolean wrapper, not a primitive. setHasInfant accepts null, and a caller that
     * unboxes what getHasInfant then returns would throw NullPointerException.
     */
    Boolean hasInfant = false;
    /**
     * A new cell counts as an ordinary filled cell until setTypeCell says otherwise.
     */
    type_cell typeCell = type_cell.cell_not_empty;

    /**
     * Empty rather than null, so callers can compare it without a null check until a setter stores
     * null.
     */
    String typePassenger  = "";
    // position of the seat in the seat map, -1 until set
    int positionInSeatMap = -1,
            seatColor,
            seatTextColor;
    /**
     * Both default to false; like hasInfant they are wrappers and may be set to null.
     */
    Boolean aisle = false,
            rowEmergency = false;

    // kind of cell shown in the seat map
    public enum type_cell {
        cell_empty,
        cell_not_empty, // default cell
        cell_exit_left,
        cell_exit_right,
        cell_occupied,
        cell_header,
        cell_other_passenger,
        cell_row_emergency
    }

    public type_cell getTypeCell() {
        return typeCell;
    }

    // states of a seat
    public enum type_seat {
        free,
        occupied,
        User,
        notapplicable
    }

    public String getTypePassenger() {
        return typePassenger;
    }

    public int getNumeroVolo() {
        return numeroVolo;
    }

    public int getColonna() {
        return colonna;
    }

    public int getIdUser() {
        return idUser;
    }

    public int getIdVolo() {
        return idVolo;
    }

    public Boolean getAisle() {
        return aisle;
    }

    public Boolean getHasInfant() {
        return hasInfant;
    }

    public Boolean getRowEmergency() {
        return rowEmergency;
    }

    /**
     * Returns 0 until setSeatColor runs; seatTextColor behaves the same way. Neither value is
     * checked here.
     */
    public int getSeatColor() {
        return seatColor;
    }

    public int getSeatTextColor() {
        return seatTextColor;
    }

    public String getAvailability() {
        return availability;
    }

    public String getCabinType() {
        return cabinType;
    }

    public String getSuperType() {
        return superType;
    }

    public String getCognome() {
        return cognome;
    }

    /**
     * Returns -1 until setPositionInSeatMap runs, so -1 marks a seat not yet placed in the map.
     */
    public int getPositionInSeatMap() {
        return positionInSeatMap;
    }

    public String getNome() {
        return nome;
    }

    public int getRow() {
        return row;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public int getSector() {
        return sector;
    }

    public void setAisle(Boolean aisle) {
        this.aisle = aisle;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public void setColonna(int colonna) {
        this.colonna = colonna;
    }

    public void setHasInfant(Boolean hasInfant) {
        this.hasInfant = hasInfant;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public void setIdVolo(int idVolo) {
        this.idVolo = idVolo;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumeroVolo(int numeroVolo) {
        this.numeroVolo = numeroVolo;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setRowEmergency(Boolean rowEmergency) {
        this.rowEmergency = rowEmergency;
    }

    public void setSeatColor(int seatColor) {
        this.seatColor = seatColor;
    }

    public void setSeatTextColor(int seatTextColor) {
        this.seatTextColor = seatTextColor;
    }

    public void setSector(int sector) {
        this.sector = sector;
    }

    public void setSuperType(String superType) {
        this.superType = superType;
    }

    public void setPositionInSeatMap(int positionInSeatMap) {
        this.positionInSeatMap = positionInSeatMap;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Accepts null, after which getTypeCell returns null instead of the cell_not_empty default.
     */
    public void setTypeCell(type_cell typeCell) {
        this.typeCell = typeCell;
    }

    public void setTypePassenger(String typePassenger) {
        this.typePassenger = typePassenger;
    }
}
