// Stand-in for the Piwik (Matomo) tracker SDK's query parameter names.
package org.piwik.sdk;

public class QueryParams {
    public static final String EVENT_CATEGORY = "e_c";
    public static final String EVENT_ACTION = "e_a";
    public static final String EVENT_VALUE = "e_v";
    public static final String VISIT_SCOPE_CUSTOM_VARIABLES = "_cvar";
}
