// Stand-in for Firebase App Check's token result: a token, or the error that kept one from being got.
package appcheck;

public abstract class AppCheckTokenResult {
    public abstract String getToken();

    public abstract Exception getError();
}
