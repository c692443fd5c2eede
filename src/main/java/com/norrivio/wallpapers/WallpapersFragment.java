/*
 * Shows one section's wallpapers in a three-column grid. When the view is created, onViewCreated
 * reads the section from the arguments, stores it in wallpaperSection and has loadLocalJson parse
 * a bundled asset into the wallpapers list. It then has shuffleList filter that list by section,
 * shuffle it and attach a WallpaperAdapter. For the premium section it also shows or hides a
 * purchase shade and card, wires the purchase button to start the billing flow, and registers a
 * listener that updates that UI when purchases change. Loading must come before shuffling, because
 * shuffleList filters whatever loadLocalJson left in wallpapers.
 */
package com.norrivio.wallpapers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
  Fragment that shows the wallpapers of one section in a grid.
 */
public final class WallpapersFragment extends Fragment {

    private static final String MODEL_NAME = "model_name";
    /**
     * Bundle key under which newInstance stores the section and onViewCreated reads it back.
     */
    private static final String WALLPAPER_SECTION = "wallpaper_section";
    public static final Companion Companion = new Companion(null);

    /**
     * Package-visible so WallpaperSectionReference can read and write it; it stays null until
     * onViewCreated runs, which is why onResume checks for null first.
     */
    String wallpaperSection;
    /**
     * Replaced as a whole by loadLocalJson and empty until then, so filtering before loading
     * yields an empty grid.
     */
    private ArrayList<Wallpaper> wallpapers = new ArrayList<>();

    /**
     * Returns a new list of the wallpapers whose section equals the argument, in their stored
     * order, and leaves wallpapers untouched; areEqual also treats two nulls as equal.
     */
    private final List<Wallpaper> getFilteredWallpapers( String section ) {
        List<Wallpaper> destination = new ArrayList<>();
        Iterator<Wallpaper> iterator = this.wallpapers.iterator();

        while( iterator.hasNext() ) {
            Wallpaper element = iterator.next();
            if( Intrinsics.areEqual( element.getSection(), section) ) {
                destination.add( element );
            }
        }

        return destination;
    }

    /**
     * Delegates to shuffleList, so each call rebuilds the grid with a fresh random order.
     */
    private final void loadData( String section ) {
        this.shuffleList( section );
    }

    /**
     * Picks the asset by section: "premium" reads b.json and every other section reads a.json;
     * Gson maps the text to Wallpapers, and its data list replaces wallpapers. With no attached
     * activity nothing is read and the list keeps its old contents.
     */
    private final void loadLocalJson( String section ) {
        try {
            if (this.getActivity() != null) {
                String fileName = "a.json";
                if( Intrinsics.areEqual( section, "premium") ) {
                    fileName = "b.json";
                }

                FragmentActivity activity = this.getActivity();
                if( activity == null ) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                InputStream stream = activity.getAssets().open( fileName );
                Intrinsics.checkExpressionValueIsNotNull(stream, "activity!!.assets.open(fileName)");
                // Reads the text through a BufferedReader with an 8192-char buffer.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, kotlin.text.Charsets.UTF_8), 8192);
                // Holds the primary failure so that closeFinally can attach any failure from
                // closing to it instead of hiding it.
                Throwable error = null;

                try {
                    String json = kotlin.io.TextStreamsKt.readText(bufferedReader);
                    this.wallpapers = ( new Gson() ).fromJson(json, Wallpapers.class).getData();
                } catch (Throwable throwable) {
                    error = throwable;
                    throw throwable;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(bufferedReader, error);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions, such as an IOException from open, unchanged;
            // sneakyThrow lets them pass without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    private final void shuffleList( String section ) {
        RecyclerView recyclerView = this.getView().findViewById( R.id.recyclerview );
        Intrinsics.checkExpressionValueIsNotNull( recyclerView, "recyclerview" );
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 3));
        // Every section other than "basic" is filtered as "premium"; for example, the default
        // "stock" shows the premium items.
        String filterSection = Intrinsics.areEqual( section, "basic") ? "basic" : "premium";
        // shuffled returns a new randomly ordered list, so each call gives a different order
        // without reordering the filtered list.
        List<Wallpaper> listShuffled = kotlin.collections.CollectionsKt.shuffled( this.getFilteredWallpapers(filterSection) );

        // The adapter takes the activity, so with no activity the layout manager is set but no
        // adapter is attached.
        if (this.getActivity() != null) {
            RecyclerView targetView = this.getView().findViewById( R.id.recyclerview );

            Intrinsics.checkExpressionValueIsNotNull( targetView, "recyclerview" );
            FragmentActivity activity = this.getActivity();
            if( activity == null ) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull( activity, "activity!!" );
            targetView.setAdapter( new WallpaperAdapter(listShuffled, activity) );
        }

    }

    /**
     * Shows the shade and the become-premium card together, or hides both. The whole update is
     * skipped if the view has no shade.
     */
    private final void updatePremiumUi( boolean isPurchased ) {
        if (this.getView().findViewById( R.id.view_foreground_shade) != null) {
            int visibility;
            View shade;
            // For example, isPurchased false with getCanBuyIAP true gives VISIBLE, while a
            // reported purchase, or a user who cannot buy, gives GONE.
            if (!isPurchased && User.INSTANCE.getCanBuyIAP()) {
                shade = this.getView().findViewById( R.id.view_foreground_shade);
                Intrinsics.checkExpressionValueIsNotNull(shade, "view_foreground_shade");
                // The card gets the same value as the shade.
                visibility = View.VISIBLE;
            } else {
                shade = this.getView().findViewById( R.id.view_foreground_shade);
                Intrinsics.checkExpressionValueIsNotNull(shade, "view_foreground_shade");
                visibility = View.GONE;
            }

            shade.setVisibility(visibility);
            CardView card = this.getView().findViewById( R.id.cardview_become_premium);
            Intrinsics.checkExpressionValueIsNotNull(card, "cardview_become_premium");
            card.setVisibility(visibility);
        }

    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate( R.layout.fragment_wallpapers, container, false );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the check if onResume runs before onViewCreated has set the section; for premium,
        // checkPaidIAP is called on every resume.
        if( this.wallpaperSection != null ) {
            if( Intrinsics.areEqual( this.wallpaperSection, "premium") ) {
                BillingInAppManager.Companion.checkPaidIAP();
            }
        }

    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        String section = null;
        Bundle arguments = this.getArguments();
        if( arguments != null ) {
            // "stock" is used only when arguments exist but hold no string under the key; with no
            // arguments at all, section stays null and throwNpe fails.
            section = arguments.getString( WALLPAPER_SECTION, "stock");
        }

        if(section == null) {
            Intrinsics.throwNpe();
        }

        this.wallpaperSection = section;
        // Must run before loadData, which filters the list this call fills.
        this.loadLocalJson(this.wallpaperSection);
        this.loadData(this.wallpaperSection);
        if( Intrinsics.areEqual( this.wallpaperSection, "premium") ) {
            // Starts in the unpurchased state until the purchase listener reports otherwise.
            this.updatePremiumUi( false );
            this.getView().findViewById( R.id.button_become_premium).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick( View view) {
                    // Logs the click first; the billing flow starts only if the fragment is still
                    // attached to an activity.
                    AnalyticsManager.Companion.trackEvent( "IAP_button_clicked", "" );
                    FragmentActivity activity = WallpapersFragment.this.getActivity();
                    if( activity != null) {
                        BillingInAppManager.Companion.startFlow(activity);
                    }
                }
            });
            // The callback passes the reported purchase state straight to updatePremiumUi, which
            // shows or hides the shade and card.
            BillingInAppManager.Companion.setPurchasedListener(new BillingInAppManager.PurchaseListener() {
                @Override
                public void onPurchasesUpdated( boolean isPurchased ) {
                    WallpapersFragment.this.updatePremiumUi(isPurchased);
                }
            });
        }

    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
        // The cast to T is erased, so the throwable is rethrown as is; the RuntimeException return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion( kotlin.jvm.internal.DefaultConstructorMarker marker ) {
            this();
        }

        /**
         * Stores the section in the fragment's arguments, so onViewCreated can still read it after
         * the fragment is recreated.
         */
        public final WallpapersFragment newInstance( String wallpaperType)
        {
            Intrinsics.checkParameterIsNotNull(wallpaperType, "wallpaperType");
            Bundle bundle = new Bundle();
            bundle.putString( WALLPAPER_SECTION, wallpaperType );
            WallpapersFragment wallpapersFragment = new WallpapersFragment();
            wallpapersFragment.setArguments( bundle );
            return wallpapersFragment;
        }
    }
}
