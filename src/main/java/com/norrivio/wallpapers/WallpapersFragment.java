package com.norrivio.wallpapers;

import android.app.Activity;
import android.content.Context;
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

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/*
  Fragment that shows the wallpapers of one section in a grid.
 */
public final class WallpapersFragment extends Fragment {

    private static final String MODEL_NAME = "model_name";
    /**
     * Argument key under which newInstance stores the section and onViewCreated reads it back;
     * both sides must use this same key.
     */
    private static final String WALLPAPER_SECTION = "wallpaper_section";
    public static final Companion Companion = new Companion(null);

    /**
     * Package-private so WallpaperSectionReference can read and write it. It stays null until
     * onViewCreated assigns it.
     */
    String wallpaperSection;
    /**
     * Replaced as a whole by loadLocalJson. Starting empty means filtering before any load yields
     * an empty list.
     */
    private ArrayList<Wallpaper> wallpapers = new ArrayList();

    /**
     * Keeps the wallpapers whose section matches the argument, in list order. If none match, the
     * result is an empty list.
     */
    private final List<Wallpaper> getFilteredWallpapers( String section ) {
        Iterable param = ( Iterable ) this.wallpapers;
        Collection destination = ( Collection ) (new ArrayList());
        Iterator iterator = param.iterator();

        while( iterator.hasNext() ) {
            Object element = iterator.next();
            if( Intrinsics.areEqual(( ( Wallpaper ) element ).getSection(), section) ) {
                destination.add( element );
            }
        }

        return ( List ) destination;
    }

    private final void loadData( String section ) {
        this.shuffleList( section );
    }

    /**
     * Section "premium" reads b.json and every other section reads a.json. When the fragment is
     * not attached to an activity, nothing is read and the previous list stays.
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
                Charset charset = kotlin.text.Charsets.UTF_8;
                Reader reader = (Reader)(new InputStreamReader(stream, charset));
                // Wraps the reader in a BufferedReader with an 8192-char buffer unless it already
                // is one. The cast on the next statement relies on this.
                Closeable closeable = (Closeable)((Reader)(reader instanceof BufferedReader ? reader : (reader = (reader instanceof BufferedReader ? (BufferedReader)reader : new BufferedReader(reader, 8192)))));
                // Records the body's failure so the finally call receives it together with the
                // close.
                Throwable error = (Throwable)((Throwable)null);

                try {
                    BufferedReader bufferedReader = (BufferedReader)closeable;
                    String json = kotlin.io.TextStreamsKt.readText((Reader)bufferedReader);
                    this.wallpapers = ( new Gson() ).fromJson(json, Wallpapers.class).getData();
                } catch (Throwable throwable) {
                    error = throwable;
                    throw throwable;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(closeable, error);
                }
            }
        } catch (Throwable thrown) {
            // Any failure, including an IOException from opening the asset, leaves this method
            // unchecked and propagates out of onViewCreated.
            throw sneakyThrow(thrown);
        }
    }

    private final void shuffleList( String section ) {
        RecyclerView recyclerView = ( RecyclerView ) this.getView().findViewById( R.id.recyclerview );
        Intrinsics.checkExpressionValueIsNotNull( recyclerView, "recyclerview" );
        Context context = ( Context ) this.getActivity();
        // Grid of three columns.
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new GridLayoutManager(context, 3)));
        // Any section other than "basic", including the default "stock", is filtered as "premium".
        String filterSection = Intrinsics.areEqual( section, "basic") ? "basic" : "premium";
        List<Wallpaper> listShuffled = kotlin.collections.CollectionsKt.shuffled( this.getFilteredWallpapers(filterSection) );

        // The adapter is set only while attached, because it takes the activity as its context.
        if (this.getActivity() != null) {
            RecyclerView targetView = ( RecyclerView ) this.getView().findViewById( R.id.recyclerview );

            Intrinsics.checkExpressionValueIsNotNull( targetView, "recyclerview" );
            FragmentActivity activity = this.getActivity();
            if( activity == null ) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull( activity, "activity!!" );
            Context activityContext = ( Context ) activity;
            targetView.setAdapter( (RecyclerView.Adapter) new WallpaperAdapter(listShuffled, activityContext) );
        }

    }

    /**
     * The shade and the become-premium card are shown only when nothing is purchased and User
     * allows in-app buying. Otherwise both are hidden. Nothing happens when the layout has no
     * shade view.
     */
    private final void updatePremiumUi( boolean isPurchased ) {
        if (this.getView().findViewById( R.id.view_foreground_shade) != null) {
            int visibility;
            View shade;
            if (!isPurchased && User.INSTANCE.getCanBuyIAP()) {
                shade = this.getView().findViewById( R.id.view_foreground_shade);
                Intrinsics.checkExpressionValueIsNotNull(shade, "view_foreground_shade");
                // 0 is View.VISIBLE and 8 is View.GONE; the card gets the same value as the shade.
                visibility = 0;
            } else {
                shade = this.getView().findViewById( R.id.view_foreground_shade);
                Intrinsics.checkExpressionValueIsNotNull(shade, "view_foreground_shade");
                visibility = 8;
            }

            shade.setVisibility(visibility);
            CardView card = (CardView) this.getView().findViewById( R.id.cardview_become_premium);
            Intrinsics.checkExpressionValueIsNotNull(card, "cardview_become_premium");
            card.setVisibility(visibility);
        }

    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate( R.layout.fragment_wallpapers, container, false );
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a premium fragment re-checks paid purchases, and it does so each time it resumes.
        if( this.wallpaperSection != null ) {
            String section = wallpaperSection;
            if( section == null ) {
                Intrinsics.throwUninitializedPropertyAccessException( "wallpaperSection" );
            }

            if( Intrinsics.areEqual( section, "premium") ) {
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
            // Falls back to "stock" when the key is absent. Without any arguments, section stays
            // null.
            section = arguments.getString( WALLPAPER_SECTION, "stock");
        }

        if(section == null) {
            Intrinsics.throwNpe();
        }

        this.wallpaperSection = section;
        // Order matters: the list must be loaded before loadData filters it into the adapter.
        this.loadLocalJson(this.wallpaperSection);
        this.loadData(this.wallpaperSection);
        if( Intrinsics.areEqual( this.wallpaperSection, "premium") ) {
            // Shows the premium prompt as unpurchased until the purchase listener reports
            // otherwise.
            this.updatePremiumUi( false );
            ( ( MaterialButton ) this.getView().findViewById( R.id.button_become_premium) ).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick( View view) {
                    AnalyticsManager.Companion.trackEvent( "IAP_button_clicked", "" );
                    FragmentActivity activity = WallpapersFragment.this.getActivity();
                    if( activity != null) {
                        BillingInAppManager.Companion.startFlow((Activity) activity);
                    }
                }
            }));
            // The listener redraws this fragment's premium views with each reported purchase
            // state.
            BillingInAppManager.Companion.setPurchasedListener(( BillingInAppManager.PurchaseListener )(new BillingInAppManager.PurchaseListener() {
                @Override
                public void onPurchasesUpdated( boolean isPurchased ) {
                    WallpapersFragment.this.updatePremiumUi(isPurchased);
                }
            }));
        }

    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
        // The cast is unchecked, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion( kotlin.jvm.internal.DefaultConstructorMarker marker ) {
            this();
        }

        /**
         * The given type becomes the section that onViewCreated reads from the arguments.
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
