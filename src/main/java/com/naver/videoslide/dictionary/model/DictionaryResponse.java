/*
 * Gson model of a dictionary response, plus the simplified view of it that the dialog reads. The
 * getters look only at the first item and fall back to an empty list, null or an empty string when
 * the result or its items are missing. The nested classes mirror the JSON: a result holds the
 * query, a detail URL and items, and an item holds a pronunciation flag, pronunciations, and parts
 * of speech with their meanings. The String constructor makes a response with only a query and no
 * items, which every list getter reads as empty.
 */
package com.naver.videoslide.dictionary.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DictionaryResponse {
    @Expose
    @SerializedName("result")
    private Result result;

    public DictionaryResponse(String query) {
        result = new Result();
        result.query = query;
    }

    public void setQuery(String query) {
        result.query = query;
    }

    /**
     * The entries found; empty when the response has none.
     */
    public List<Result.Item> getItems() {
        // Returns a new list on each call, so adding to it changes nothing in the response.
        if (null == result || null == result.items) {
            return new ArrayList<>();
        }
        return result.items;
    }

    public Uri getAudioUri() {
        // A URI is returned only when the first item has pronExist set; the URL then comes from
        // that item's first pronunciation.
        if (null == result || null == result.items || result.items.isEmpty() || !result.items.get(0).pronExist) {
            return null;
        }

        return result.items.get(0).pronunciations.get(0).pronunciationUrl;
    }

    public List<Result.Item.Pronunciation> getPronunciations() {
        if (null == result || null == result.items || result.items.isEmpty()) {
            return new ArrayList<>();
        }

        // Only the first item's pronunciations are returned, as the response's own list.
        return result.items.get(0).pronunciations;
    }

    public List<Result.Item.PartOfSpeech> getPartsOfSpeech() {
        // The dialog treats an empty list here as no result: it disables the more link and shows
        // the no-result text.
        if (null == result || null == result.items || result.items.isEmpty() || result.items.get(0).partOfSpeechList.isEmpty()) {
            return new ArrayList<>();
        }

        return result.items.get(0).partOfSpeechList;
    }

    /**
     * Only the first part of speech's meanings.
     */
    public List<Result.Item.PartOfSpeech.Meaning> getMeanings() {
        if (null == result || null == result.items || result.items.isEmpty() || result.items.get(0).partOfSpeechList.isEmpty()) {
            return new ArrayList<>();
        }

        return result.items.get(0).partOfSpeechList.get(0).meanings;
    }

    public String getQuery() {
        // Gives an empty string when there is no result, whereas getMoreDetailUrl gives null.
        return null == result ? "" : result.query;
    }

    public Uri getMoreDetailUrl() {
        return null == result ? null : result.moreDetailUrl;
    }

    /**
     * DictionaryResponse reads and writes query, moreDetailUrl and items directly; the no-argument
     * constructor starts with an empty query and an empty item list.
     */
    public class Result {
        @SerializedName("query")
        @Expose
        String query;

        @SerializedName("moreDetailUrl")
        @Expose
        Uri moreDetailUrl;

        @SerializedName("items")
        @Expose
        List<Item> items;

        public Result() {
            this.query = "";
            this.items = new ArrayList<>();
        }

        public class Item {
            /**
             * getAudioUri checks this flag; when it is false, the pronunciation URLs are ignored.
             */
            @SerializedName("pronExist")
            @Expose
            boolean pronExist;

            @SerializedName("pronounceList")
            @Expose
            List<Pronunciation> pronunciations;

            @SerializedName("partOfSpeechList")
            @Expose
            List<PartOfSpeech> partOfSpeechList;

            public class Pronunciation {
                @SerializedName("sign")
                @Expose
                String sign;

                @SerializedName("pronunceUrl")
                @Expose
                Uri pronunciationUrl;

                @SerializedName("partOfSpeech")
                @Expose
                String partOfSpeech;

                public String getPartOfSpeech() {
                    return partOfSpeech;
                }

                public String getSign() {
                    return sign;
                }
            }


            public class PartOfSpeech {
                @SerializedName("meaningList")
                @Expose
                List<Meaning> meanings;

                public List<Meaning> getMeanings() {
                    return meanings;
                }

                public class Meaning{
                    /**
                     * Read from the "desciption" key; getMeaningText joins these values.
                     */
                    @SerializedName("desciption")
                    @Expose
                    String description;

                    public String getDescription() {
                        return description;
                    }
                }
            }
        }
    }
}
