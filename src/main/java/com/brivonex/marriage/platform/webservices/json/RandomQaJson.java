/*
 * Wraps a random truth-question response. getStatus maps the envelope code to "success" only for
 * 200, and getContent gives the question's title, or null when there is no result.
 */
package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

import java.util.List;

// A random truth question; getStatus()/getContent() read the same response.
public class RandomQaJson extends PduJson<RandomQaJson.Qa> {

    public String getStatus() {
        return getCode() == 200 ? "success" : "fail";
    }

    public String getContent() {
        return getResult() == null ? null : getResult().getTitle();
    }

    public static class Qa {
        private String title;
        private List<String> options;

        public String getTitle() {
            return title;
        }

        public List<String> getOptions() {
            return options;
        }
    }
}
