/*
 * The single binding method a holder implements to show one TypedEntity subtype.
 */
package com.lorrobex.local_app.ui.view_holders;

import com.lorrobex.local_app.entity.TypedEntity;

public interface SetValues<T extends TypedEntity> {
    void setValuesFromObject(T t);
}
