/*
 * Lists the items of a section sorted by distance from the device's last known location. Two
 * independent events feed refreshList: onAsyncDataLoaded stores the loaded items, and the location
 * lookup started in every onStart stores a non-null location. Whichever arrives first, nothing is
 * shown until items exist, and without a location the items are listed unsorted and with no
 * distances. Fine location permission is requested when missing, and the lookup method runs again
 * once it is granted.
 */
package cz.jalmevel.sportovni.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.entity.Item;
import cz.jalmevel.sportovni.utils.AppUtils;
import cz.jalmevel.sportovni.utils.AsyncResult;
import cz.jalmevel.sportovni.utils.SectionUtils;
import cz.jalmevel.sportovni.widgets.dynamic.ListItemWidget;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class TrackActivity extends ListItemActivity {

    public static Intent getIntent(Context context, long sectionGuid, String sectionTitle) {
        Intent intent = new Intent(context, TrackActivity.class);
        intent.putExtra("KEY_BUNDLE_GUID", sectionGuid);
        intent.putExtra("KEY_BUNDLE_TITLE", sectionTitle);
        return intent;
    }

    private FusedLocationProviderClient mFusedLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadLoactionAwareData();
    }

    /**
     * The request code 8 matches the one passed to requestPermissions, so EasyPermissions calls
     * this method again after the user grants access.
     */
    @AfterPermissionGranted(8)
    private void loadLoactionAwareData() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // getLastLocation can succeed with a null location, and like a failure that leaves the
            // current list unchanged.
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            updateWithNewLocation(location);
                        }
                    }).addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    updateWithNewLocation(null);
                }
            });
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.location_rationale), 8, perms);
        }
    }

    Location actualLocation;

    /**
     * The parameter shadows the field. A null keeps any earlier location and skips the refresh.
     */
    private void updateWithNewLocation(Location actualLocation) {
        if (actualLocation != null) {
            this.actualLocation = actualLocation;
            refreshList();
        }
    }

    List<Item> items;

    @Override
    public void onAsyncDataLoaded(AsyncResult result) {
        // The "listables" entry is assumed to hold a List<Item>.
        items = (List<Item>) result.get("listables");
        refreshList();
    }

    private void refreshList() {
        if (items == null) return;
        for (Item item : items) {
            computeDistance(item);
        }

        // Example: distances of 40 m, none and 120 m sort as 40, 120, none, and two items without
        // a distance compare by title. Sorting is in place, so items keeps this order afterwards.
        if (actualLocation != null) {
            // Items without a known distance go last, ordered by title
            Comparator<Item> comparator = new Comparator<Item>() {
                @Override
                public int compare(Item o1, Item o2) {
                    if (o1.getDistanceFromCurrentLocation() == null) {
                        if (o2.getDistanceFromCurrentLocation() == null) {
                            return o1.getTitle().compareTo(o2.getTitle());
                        }
                        return 1;
                    } else if (o2.getDistanceFromCurrentLocation() == null) return -1;
                    else
                        return Float.compare(o1.getDistanceFromCurrentLocation(), o2.getDistanceFromCurrentLocation());
                }
            };
            Collections.sort(items, comparator);
        }

        // The model is cleared and rebuilt from items on every refresh, so repeated calls do not
        // duplicate rows.
        DynamicWidgetListModel model = adapter.getModel();
        model.clear();
        for (Item item : items) {
            model.add(new ListItemWidget(item));
        }
        adapter.notifyDataSetChanged();

        // sectionGuid and color come from the parent activity, and the snack is offered only when
        // SectionUtils.useFilter accepts the section.
        if (SectionUtils.useFilter(sectionGuid)) {
            AppUtils.showSnackIfNeeded(this, color);
        }
    }

    private void computeDistance(Item item) {
        // An item keeps any earlier distance when the item or the location lacks coordinates.
        if (actualLocation == null || item == null || item.getLatitude() == null || item.getLongitude() == null)
            return;
        float[] results = new float[1];
        // Item coordinates are narrowed to float. Near 50 degrees latitude a float step is 2^-18
        // degrees, roughly 0.4 m. The result lands in results[0] in metres.
        Location.distanceBetween(item.getLatitude().floatValue(), item.getLongitude().floatValue(),
                actualLocation.getLatitude(), actualLocation.getLongitude(),
                results);
        item.setDistanceFromCurrentLocation(results[0]);
    }

    private void sortByDistance() {

    }

    private void sortItems() {

    }
}
