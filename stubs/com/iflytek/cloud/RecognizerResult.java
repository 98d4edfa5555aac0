// Stand-in for the iFlytek speech SDK (not served by any registry): recognised text as the JSON
// string the service returns.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
