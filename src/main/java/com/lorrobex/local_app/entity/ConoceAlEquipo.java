/*
 * Wraps a list of Author entries as a TypedEntity; the list stays null until setConoceAlEquipo is
 * called.
 */
package com.lorrobex.local_app.entity;

import java.util.List;

public class ConoceAlEquipo extends TypedEntity {
    private List<Author> conoceAlEquipo;

    public ConoceAlEquipo() {
    }

    public List<Author> getConoceAlEquipo () {
        return conoceAlEquipo;
    }

    public void setConoceAlEquipo(List<Author> conoce) {
        this.conoceAlEquipo = conoce;
    }
}
