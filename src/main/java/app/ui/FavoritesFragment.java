/*
 * Shows the rows stored in the local Likes database as a vertical list, or an empty-state layout
 * when there are none. The list is read once in onViewCreated from the database file meetu_db.db,
 * which PeopleCardFragment opens with its Likes table and writes to when a card is swiped right,
 * so entries added later appear only when this view is created again.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FavoritesAdapter;
import app.db.DatabaseHelper;

import com.valteren.myphotolyricalvideostatus.R;

import java.util.ArrayList;
import java.util.Collections;

import model.LikedUser;

public class FavoritesFragment extends Fragment {

    public RecyclerView favoritesRecycler;
    public FavoritesAdapter adapter;
    public Activity activity;
    public DatabaseHelper database;
    public LinearLayout emptyLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        favoritesRecycler = view.findViewById(R.id.rcvFavPeoples);
        emptyLayout = view.findViewById(R.id.llEmpty);

        //Fetching Lists
        database = new DatabaseHelper(activity, "meetu_db" + ".db");
        ArrayList<LikedUser> lists = database.getLikes();
        Log.e("Lists","onViewCreated: "+lists);
        // Reverses the list in place before it reaches the adapter, so rows show in the opposite
        // order from the one getLikes returns.
        Collections.reverse(lists);
        favoritesRecycler.setLayoutManager(new LinearLayoutManager(activity,
                RecyclerView.VERTICAL, false));
        adapter = new FavoritesAdapter(activity, lists);
        favoritesRecycler.setAdapter(adapter);

        // With no rows the list is hidden and the empty layout shown; otherwise the reverse.
        if (lists.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            favoritesRecycler.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            favoritesRecycler.setVisibility(View.VISIBLE);
        }

    }
}
