/*
 * Holds one ad identifier string, exposed directly and through accessors, and prints it quoted in
 * toString.
 */
package com.cytenia.object;

public class AdsData {

    public String ADId;


    @Override
    public String toString() {
        return "AdsData{" +
                "ADId='" + ADId + '\'' +
                '}';
    }

    public String getADId() {
        return ADId;
    }

    public void setADId(String ADId) {
        this.ADId = ADId;
    }
}
