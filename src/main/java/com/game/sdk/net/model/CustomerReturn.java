/*
 * Customer-service contact list built from a server reply; each entry keeps its type, name and
 * value strings.
 */
package com.game.sdk.net.model;

import java.util.ArrayList;
import java.util.List;

public class CustomerReturn {

    /**
     * Starts empty and is never null, and getData returns this live list, so the parser appends
     * entries to it directly.
     */
    private List<Customer> data = new ArrayList<>();

    public List<Customer> getData() { return data; }

    public static class Customer {

        private String type, name, value;

        public Customer(String type, String name, String value) {
            this.type = type;
            this.name = name;
            this.value = value;
        }

        public String getType() { return type; }
        public String getName() { return name; }
        public String getValue() { return value; }
    }
}
