/*
 * Carries a search result: a list of Articles documents plus numFound, kept as a string that
 * callers must parse to count.
 */
package com.lorrobex.local_app.entity;

import java.io.Serializable;
import java.util.List;

public class SearchResponse implements Serializable {
    String numFound;
    List<Articles> docs;

    public String getNumFound() {
        return numFound;
    }

    public void setNumFound(String numFound) {
        this.numFound = numFound;
    }

    public List<Articles> getDocs() {
        return docs;
    }

    public void setDocs(List<Articles> docs) {
        this.docs = docs;
    }
}
