/*
 * Groups independent static helpers for rounding, prompting about disabled location providers,
 * checking connectivity, and turning a URL into a DOM document. httpGet and parseXml are meant to
 * be chained, and each reports failure by returning null rather than throwing. The only shared
 * state is the DecimalFormat used for rounding.
 */
package app.qibla.location;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.welranix.qiblamap.R;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AppUtils {

    /**
     * The pattern keeps at most two fraction digits with the formatter's default half-even
     * rounding, so 3.14159 formats as "3.14" and 2.5 stays "2.5".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("##.##");

    /**
     * Rounds by going through the formatted text. If that text cannot be parsed back, the input is
     * returned unchanged.
     */
    public static double roundToTwoPlaces(double invalue) {
        try {
            String roundedValue = decimalFormat.format(invalue);

            // the default locale may format with a decimal comma
            return Double.valueOf(roundedValue.replace(',','.'));

        } catch (NumberFormatException ex){
            Log.d("hata",ex.getMessage()) ;
            return invalue;
        }
    }

    /**
     * Probes both the GPS and network providers. The dialog appears only when neither is enabled;
     * its positive button opens the system location settings and its negative button just closes
     * it.
     */
    public static void showGpsDisabledDialog(final Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = false;
        boolean network_enabled = false;

        // A probe that throws leaves its flag false, so an exception counts as a disabled
        // provider.
        try {
            gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(context);
            dialog.setMessage(context.getResources().getString(R.string.gps_network_not_enabled));
            dialog.setPositiveButton(context.getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(myIntent);
                }
            });
            dialog.setNegativeButton(context.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    // Do nothing
                }
            });
            dialog.show();
        }
    }

    /**
     * Returns null for null input and for a SAX parse error. After a configuration or I/O error
     * the stack trace is printed and null is still returned, because doc was never assigned.
     */
    public static org.w3c.dom.Document parseXml(String xml) {
        if(xml == null) return null;

        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // the XML comes from the network, so DTDs and entity expansion are refused
        try {
            // A parser that does not know this feature throws here; the failure is ignored and
            // parsing goes ahead without the feature.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        dbf.setExpandEntityReferences(false);
        try {

            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            System.out.println("Wrong XML file structure: " + e.getMessage());
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return doc;
    }

    /**
     * The activity only supplies the system service. The result is true for a network that is
     * connected or still connecting.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Makes a blocking GET with a new client on every call, so it must run off the main thread.
     * The whole body is read as a string whatever the HTTP status, and an I/O failure yields null.
     */
    public static String httpGet(String url) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        try {
            return client.newCall(request).execute().body().string();
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
