/*
 * Reads a word list from a stream, one trimmed line per word, into a static list shared by every
 * instance, then serves random words and letter-scrambled copies of words. The constructor must
 * run before randomWord, and each construction replaces the list for all callers.
 */
package com.project.iqramuqaddas.reminderalarm.app_utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class AnagramDictionary {

    private static final Random RANDOM = new Random();
    private static ArrayList<String> wordList;


    public AnagramDictionary(InputStream wordListStream) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(wordListStream));
        wordList = new ArrayList<String>();
        String line;
        while ((line = in.readLine()) != null) {
            String word = line.trim();
            wordList.add(word);
        }
    }

    public static String randomWord() {
        // nextInt throws IllegalArgumentException when the list is empty, so the stream must have
        // held at least one line.
        int ind = RANDOM.nextInt(wordList.size());
        return wordList.get(ind);
    }

    public static String shuffleWord(String word) {
        if (word == null || "".equals(word)) {
            return word;
        }
        char[] charArray = word.toCharArray();
        // shuffle: swap each character with one at a random position
        for (int i = 0; i < charArray.length; i++) {
            int ind = RANDOM.nextInt(charArray.length);

            char temp = charArray[i];
            charArray[i] = charArray[ind];
            charArray[ind] = temp;
        }

        return new String(charArray);
    }

}
