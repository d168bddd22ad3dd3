package com.selletix.makupphoto.editor;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Fetches a URL and parses the body as a JSON object. Returns null when the request or the parsing
 * fails, so callers reading the result fall into their own catch.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            // GET carries the params as the query
            StringBuilder query = new StringBuilder();
            // Names and values are UTF-8 form-encoded. A space becomes '+', and an '&' or '='
            // inside a value can't split the pair.
            for (NameValuePair param : params) {
                query.append(query.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            if (query.length() > 0) {
                // Joins with '&' when url already has a query. For example, a.php?x=1 plus y=2
                // gives a.php?x=1&y=2.
                url += (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read may return fewer than 8192 bytes, so only n are written. It returns -1 only at
            // end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            // A null params list, an HTTP error status, or a body that isn't a JSON object all end
            // here as null.
            Log.e("JSON Parser", "Error loading " + url + ": " + e);
            return null;
        }
    }
}
