/*
 * Wraps the fused location provider. If fine-location permission is already granted, the
 * constructor starts high-accuracy updates and a settings check, with this object acting as both
 * the location callback and the settings task listener. Each location that arrives goes through
 * dispatchLocation, which notifies both listener lists and then caches the location here and in
 * LocationState.lastLocation. fusedClient is set only by requestLocationUpdates, so
 * removeLocationUpdates relies on updates having been started.
 */
package app.qibla.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import org.welranix.qiblamap.LocationState;

/**
 * This class is responsible for communicating with Google location providers and then
 * forwarding each received location to the attached listeners.
 */
public class LocationHelper extends LocationCallback
        implements OnSuccessListener<LocationSettingsResponse>, OnFailureListener {

    public LocationHelper(Activity context) {
        this(context, false);
    }

    public LocationHelper(Activity context, boolean promptUserWithDialog) {
        this.context = context;
        // When the permission is missing, the request is made only when no rationale is due. This
        // branch starts no updates, so this helper dispatches nothing.
        if( ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if(!ActivityCompat.shouldShowRequestPermissionRationale(context,
                    Manifest.permission.ACCESS_FINE_LOCATION))
            {
                // Request for the permission
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1657);
            }
        } else {
            requestLocationUpdates(context);
        }
        // This runs whatever the permission outcome. It checks only the GPS provider, so the
        // dialog can appear even when network location is on.
        if(!isGpsEnabled(context) && promptUserWithDialog) {
            LocationHelper.showLocationSettingsDialog(context);
        }

    }

    static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isGPSEnabled;
    }

    /* Shows a dialog that leads the user to the system location settings */
    public static void showLocationSettingsDialog(Context context) {
        // Uses the framework AlertDialog with fixed English labels. If the settings screen cannot
        // be launched, the failure is ignored.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(intent);
                } catch (Throwable ignored){}
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int id){
                dialog.cancel();
            }
        });
        builder.show();
    }

    /* Starts fused location updates and checks the location settings;
     * an already known location is dispatched right away */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdates(final Context context) {
        Log.i("test", "Building getFusedLocationProviderClient");
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
        // create request
        final LocationRequest request = LocationRequest.create()
                .setInterval(30000L)
                .setFastestInterval(15000L)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // create a request builder
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(request);
        builder.setAlwaysShow(true);
        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());

        // on success
        result.addOnSuccessListener(this);
        // on failure
        result.addOnFailureListener(this);

        // Registers this object as the callback, so onLocationResult receives each update and
        // passes it to dispatchLocation.
        fusedClient.requestLocationUpdates(request, this, null);
        // Replays a known location at once, taking this helper's own cache first and then the
        // process-wide last location. With neither, nothing is dispatched until the first update
        // arrives.
        if(getLocation() != null)
            dispatchLocation(location);
        else if(LocationState.lastLocation != null)
            dispatchLocation(LocationState.lastLocation);
        else
            return;
    }


    /* Stops the updates that requestLocationUpdates started, so the callback is released */
    public void removeLocationUpdates() {
        fusedClient.removeLocationUpdates(this);
    }

    @Override
    public void onFailure(Exception e) {
        Log.i("test", "Building onFailure");
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult == null) {
            return;
        }

        Location location = locationResult.getLastLocation();
        dispatchLocation(location);

    }

    /**
     * Listeners in this package-private list are told of each location with an accuracy argument
     * of 0, before the change listeners.
     */
    List<LocationUpdateListener> locationListeners = new ArrayList<LocationUpdateListener>();
    List<LocationChangeListener> changeListeners = new ArrayList<LocationChangeListener>();


    public void addListener(LocationChangeListener listener) {

        // Duplicates are not added again, but the immediate replay below still happens for a
        // listener that was already registered.
        if(! changeListeners.contains(listener))
            changeListeners.add(listener);
        // a listener added late still receives the last known location
        if(location != null)
            listener.onLocationChanged(location);
    }

    public Location getLocation() {
        return location;
    }

    private FusedLocationProviderClient fusedClient;

    /**
     * Last location that was dispatched
     */
    public Location location;

    private Context context;

    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        Log.i("test", "Building onSuccess");
        locationSettingsResponse.getLocationSettingsStates().isLocationUsable();
    }

    /**
     * Notifies the update listeners first and the change listeners second, and only then caches
     * loc. While the callbacks run, getLocation() still returns the previous location.
     */
    void dispatchLocation(Location loc) {

        for( LocationUpdateListener update :this.locationListeners ) {
            update.onLocationUpdate(loc, 0);
        }
            for (LocationChangeListener listener : changeListeners) {
                listener.onLocationChanged(loc);
            }


        // cache it so that the current location can be read later
        this.location = loc;
        // This shared copy lets a helper built later replay the location from
        // requestLocationUpdates.
        LocationState.lastLocation = loc;
    }

}
