package com.example.entity.entity;

import java.util.List;

/**
 * The enterprise information that the lock list loads from the backend script and caches as
 * JSON: the service phone numbers and the help topics of the service center.
 */
public class Cloudlockenterpriseinfo {
    /**
     * Either list is null when the JSON lacks it, so readers check for null before looping.
     */
    public List<String> servicePhones;
    public List<Help> helps;

    /** A help topic: its title and the page that answers it. */
    public static class Help {
        public String title;
        public String url;
    }
}
