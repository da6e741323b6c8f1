/*
 * Fetches the magnetic declination for one location in the background from a web calculator that
 * answers in XML. The value is truncated to whole degrees and stored in LocationState together
 * with a flag, so later runs skip the request. The coordinates are formatted once in the
 * constructor with Locale.US, so the URL always uses a decimal point.
 */
package app.qibla.location;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.util.Formatter;
import java.util.Locale;

import org.welranix.qiblamap.LocationState;
import org.w3c.dom.Document;

public class DeclinationTask extends AsyncTask<String, String, Object> {

    public Context context;
    static String declinationUrl = "https://www.ngdc.noaa.gov/geomag-web/calculators/calculateDeclination?lat1=%s&lon1=%s&resultFormat=xml";

    public DeclinationTask(Activity activity, double latitude, double longitude) {
        context =  activity;

        // Four fraction digits are kept. For example, 41.01234567 becomes "41.0123"; the width of
        // 2 adds no padding to such values.
        this.latitude =  "" + (new Formatter(Locale.US)).format("%2.4f", latitude).toString();
        this.longitude = "" + (new Formatter(Locale.US)).format("%2.4f", longitude).toString();
    }

    /**
     * Left unchanged when the request yields no content.
     */
    int declination = 5;
    String latitude = "";
    String longitude = "";

    public int fetchDeclination(String latitude, String longitude) {
        publishProgress("Calculating deviation angle");
        String url = String.format(declinationUrl, latitude, longitude);

        String xmlContent = AppUtils.httpGet(url);

        if(xmlContent == null) {
            publishProgress("Not correct deviation angle please retry.");
            // doInBackground's catch absorbs this, so a later run asks again.
            throw new IllegalStateException("No declination content");
        }

        Document document = AppUtils.parseXml(xmlContent);
        // Reads the text of the first declination element in the response.
        String elementByTagName = document.getElementsByTagName("declination").item(0).getTextContent();
        // The cast truncates toward zero, so 5.87 gives 5 and -3.6 gives -3.
        declination = (int) Double.parseDouble(elementByTagName);
        return declination;
    }

    @Override
    protected void onPostExecute(Object result) {
    }

    @Override
    protected Object doInBackground(String... uri) {
        // Once LocationState.declinationFetched is set, later runs skip the request entirely.
        if(LocationState.declinationFetched) {
            return "";
        }

        // LocationState is written only after a successful fetch, so a failed run leaves both the
        // stored value and the flag as they were.
        try {
            declination = fetchDeclination(latitude, longitude);
            LocationState.declination = declination;
            LocationState.declinationFetched = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "...";
    }

    @Override protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }
}
