/*
 * Activity that declares nothing itself, so all of its behaviour comes from AsyncListingActivity.
 */
package cz.jalmevel.sportovni.ui.activity;

public class PeopleActivity extends AsyncListingActivity {
}
