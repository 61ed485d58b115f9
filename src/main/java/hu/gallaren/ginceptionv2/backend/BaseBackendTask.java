/*
 * Turns a subclass's URL ending and parameter list into a relative request URL. It also parses the
 * XML reply into the subclass's result class with GsonXml. Subclasses supply only the ending, the
 * parameters and the result class; getUrl is final, so the query format is fixed here.
 */
package hu.gallaren.ginceptionv2.backend;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.stanfy.gsonxml.GsonXml;
import com.stanfy.gsonxml.GsonXmlBuilder;
import com.stanfy.gsonxml.XmlParserCreator;

import hu.gallaren.mind.domainhandler.backend.BasicNameValuePair;
import hu.gallaren.mind.domainhandler.backend.ListenerHandler;
import hu.gallaren.mind.domainhandler.backend.SingleBackendTask;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class BaseBackendTask extends SingleBackendTask {

    public BaseBackendTask(int pTaskID, ListenerHandler pListenerHandler, Context pContext) {
        super(pTaskID, pListenerHandler, pContext);
    }


    @Override
    public final String getUrl() {
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append(getUrlEnding());

        List<BasicNameValuePair> params = getParameters();

        // Null or empty parameters give the bare ending with no '?'. Only values are
        // percent-encoded, names are not; for example, a value "a b" for Username gives
        // "login.cgi?Username=a%20b&Password=x".
        if (params != null && !params.isEmpty()) {
            urlBuilder.append('?');

            for (int i = 0; i < params.size(); i++) {
                BasicNameValuePair param = params.get(i);
                urlBuilder.append(param.getName())
                        .append('=')
                        .append(Uri.encode(param.getValue()));

                if (i < params.size() - 1) {
                    urlBuilder.append('&');
                }
            }
        }

        return urlBuilder.toString();
    }

    protected abstract String getUrlEnding();

    protected abstract List<BasicNameValuePair> getParameters();


    /**
     * Convert response from String to object using Android specific XmlPullParser
     *
     * @return the object created from the response
     */
    public Object processResponse(String pResponse) {
        // A new parser creator and GsonXml instance are built on each call. If the factory throws,
        // the creator prints the stack trace and returns null.
        XmlParserCreator parserCreator = new XmlParserCreator() {
            @Override
            public XmlPullParser createParser() {
                try {
                    return XmlPullParserFactory.newInstance().newPullParser();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };


        GsonXml gsonXml = new GsonXmlBuilder()
                .setXmlParserCreator(parserCreator)
                .setSameNameLists(true)
                .create();


        // Returns null for a null reply, a null result class or malformed content
        // (JsonSyntaxException).
        if (pResponse != null && getResultClass() != null) {

            try {
                return gsonXml.fromXml(pResponse, getResultClass());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }


        return null;
    }

}
