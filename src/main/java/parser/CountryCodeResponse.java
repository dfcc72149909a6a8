/*
 * Both levels are LinkedHashMaps, so groups and countries keep the file's order when read.
 */
package parser;

import java.util.LinkedHashMap;

/** assets/COUNTRYCODE.json: group title -> (country id -> "Country (+code)"). */
public class CountryCodeResponse {
    public LinkedHashMap<String, LinkedHashMap<String, String>> COUNTRYCODEREG;
    public LinkedHashMap<String, LinkedHashMap<String, String>> COUNTRYCODEREGTM;
}
