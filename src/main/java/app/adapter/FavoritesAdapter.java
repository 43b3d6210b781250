/*
 * Lists liked people as photo-and-name rows. On a tap it starts mChatActivity with the tapped
 * LikedUser passed whole as the "UserDetail" extra, and ChatTest checks that its id and dbName
 * arrive intact.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valteren.myphotolyricalvideostatus.Activity.mChatActivity;
import com.valteren.myphotolyricalvideostatus.R;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;
import model.LikedUser;

/**
 * One row a liked person: photo and name; a tap opens the chat with that person.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteHolder> {
    public Activity activity;
    public ArrayList<LikedUser> likes;

    public FavoritesAdapter(Activity activity, ArrayList<LikedUser> likes) {
        this.activity = activity;
        this.likes = likes;
    }

    @NonNull
    @Override
    public FavoriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavoriteHolder(LayoutInflater.from(activity).inflate(R.layout.item_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteHolder holder, int position) {
        // Captured as final so the click listener below opens the person bound at this moment; a
        // later rebind installs a new listener in its place.
        final LikedUser person = likes.get(position);
        Glide.with(activity).load(person.profilePicUrl).into(holder.photo);
        holder.name.setText(person.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, mChatActivity.class);
                // LikedUser is Serializable, so the whole object, dbName included, travels in the
                // intent.
                intent.putExtra("UserDetail", person);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    public static class FavoriteHolder extends RecyclerView.ViewHolder {
        /**
         * A CircleImageView crops the loaded photo to a circle.
         */
        public CircleImageView photo;
        public TextView name;

        public FavoriteHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.ivFavPhoto);
            name = view.findViewById(R.id.tvFavName);
        }
    }
}
