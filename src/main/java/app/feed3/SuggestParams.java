/*
 * Holds the application context and a result cap for search suggestions, builds the suggestion
 * request URL, and parses the array response into a list of strings.
 */
package app.feed3;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.forum.core.LocaleUtils;
import app.forum.core.StringUtils;

public final class SuggestParams {
  @NonNull
  public final Context context; // AppContext
  /**
   * Defaults to no cap; parse stops after this many suggestions.
   */
  public int maxResults = Integer.MAX_VALUE;
  
  public SuggestParams(@NonNull Context pContext) {
    this.context = pContext.getApplicationContext();
  }
  
  /**
   * Returns null when the echoed query differs from pQuery or the response is not a JSONArray, and
   * a list, possibly empty, otherwise.
   */
  @Nullable
  public List<String> parse(@NonNull String pQuery, @NonNull Object pResponse) {
    List<String> result = null;
    try {
      // Response format: [query, [suggestion, ...]]
      final JSONArray responseArr = (JSONArray) pResponse;
      final String inputKeyword = responseArr.optString(0);
      final JSONArray keywords = responseArr.optJSONArray(1);
      // The echo check ignores case, e.g. a response ["Cat", ["cats"]] matches the query "cat";
      // responses for another query are dropped.
      if (inputKeyword.equalsIgnoreCase(pQuery)) {
        result = new ArrayList<>();
        // If the second element is missing, keywords.length() throws after the list is created, so
        // an empty list is returned.
        for (int i = 0, l = Math.min(keywords.length(), maxResults); i < l; i++) {
          result.add(keywords.optString(i));
        }
      }
    } catch (Exception exception) {
      // A malformed response yields no suggestions
    }
    return result;
  }
  
  @NonNull
  public static String suggestApi(@Nullable Context pContext, @NonNull String pQuery) {
    String url = "";
    // A null context or empty query gives an empty string instead of a URL.
    if (pContext != null && !StringUtils.isEmpty(pQuery)) {
      final String output = "output=firefox";
      final String localeParam = "hl=" + LocaleUtils.getLanguage(pContext);
      // Only the query is URI-encoded; the language value is inserted as is.
      final String queryParam = "q=" + Uri.encode(pQuery);
      url = "https://suggestqueries.google.com/complete/search?" + output + "&" + localeParam + "&"
              + queryParam + "&oe=utf-8";
    }
    return url;
  }
}
