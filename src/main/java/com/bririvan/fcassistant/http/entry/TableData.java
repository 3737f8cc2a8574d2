package com.bririvan.fcassistant.http.entry;

import java.util.List;

/**
 * A table as JSON: the column titles and the rows, one list of cell texts per row.
 */
public class TableData {
    private List<String> titles;
    private List<List<String>> contents;

    public List<String> getTitles() {
        return titles;
    }

    public List<List<String>> getContents() {
        return contents;
    }
}
