/*
 * A plain holder of a person's fields, all strings, age included. The longer constructor takes
 * dbName second and delegates the rest to the shorter one, which leaves dbName null. Both take
 * positional strings, so swapping two arguments still compiles.
 */
package model;

import java.io.Serializable;

/**
 * One person, as listed in the remote people data, stored in the Likes table and passed between
 * screens as an extra.
 */
public class LikedUser implements Serializable {
    /**
     * Every field is a String, so default Java serialization covers the whole object when it is
     * put in an intent.
     */
    public String id, dbName, name, age, country, state, city, birthDate, gender, profilePicUrl,
            about, relationshipStatus, work, knownLanguages, mobileNo;

    public LikedUser(String id, String dbName, String name, String age, String country, String state,
                     String city, String birthDate, String gender, String profilePicUrl, String about,
                     String relationshipStatus, String work, String knownLanguages, String mobileNo) {
        this(id, name, age, country, state, city, birthDate, gender, profilePicUrl, about,
                relationshipStatus, work, knownLanguages, mobileNo);
        // Set after delegation because the shorter constructor has no dbName parameter.
        this.dbName = dbName;
    }

    public LikedUser(String id, String name, String age, String country, String state, String city,
                     String birthDate, String gender, String profilePicUrl, String about,
                     String relationshipStatus, String work, String knownLanguages, String mobileNo) {
        this.id = id;
        this.name = name;
        this.age = age;
        this.country = country;
        this.state = state;
        this.city = city;
        this.birthDate = birthDate;
        this.gender = gender;
        this.profilePicUrl = profilePicUrl;
        this.about = about;
        this.relationshipStatus = relationshipStatus;
        this.work = work;
        this.knownLanguages = knownLanguages;
        this.mobileNo = mobileNo;
    }
}
