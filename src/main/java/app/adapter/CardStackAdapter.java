/*
 * Binds a list of LikedUser entries to card views and passes taps back to a PersonClickListener as
 * an adapter position. The listener is left to look the person up from that position. Age is
 * already a string on the model, so nothing is computed here.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valteren.myphotolyricalvideostatus.R;

import java.util.ArrayList;

import app.db.DatabaseHelper;
import app.listener.PersonClickListener;
import model.LikedUser;

/**
 * One card a person: photo, name, age and city; a tap opens that person's info.
 */
public class CardStackAdapter extends RecyclerView.Adapter<CardStackAdapter.CardHolder> {
    public Activity activity;
    public ArrayList<LikedUser> people;
    public PersonClickListener listener;
    public DatabaseHelper database;

    public CardStackAdapter(Activity activity, ArrayList<LikedUser> people, PersonClickListener listener,
                            DatabaseHelper database) {
        this.activity = activity;
        this.people = people;
        this.listener = listener;
        this.database = database;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(activity).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CardHolder holder, int position) {
        LikedUser person = people.get(position);
        Glide.with(activity).load(person.profilePicUrl).into(holder.photo);
        holder.name.setText(person.name);
        // age is a String field, so setText shows it as text; an int here would instead be read as
        // a resource id.
        holder.age.setText(person.age);
        holder.city.setText(person.city);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder at tap time rather than captured at bind,
                // so a card that has moved since binding still reports its current place in
                // people.
                listener.openPersonInfo(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return people.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public TextView name, age, city;

        public CardHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.ivCardPhoto);
            name = view.findViewById(R.id.tvCardName);
            age = view.findViewById(R.id.tvCardAge);
            city = view.findViewById(R.id.tvCardCity);
        }
    }
}
