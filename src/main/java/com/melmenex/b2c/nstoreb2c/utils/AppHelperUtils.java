/*
 * Static helpers for text, files, bitmaps, colours and request bodies: they validate and reshape
 * names, initials, dates and addresses, map remote URLs to files under external storage, convert
 * bitmaps to and from Base64 text, pick colours for offers and letter icons, and build the JSON
 * bodies for version and session calls. The methods keep no state of their own. joinNameParts
 * relies on toTitleCase, which hands off to capitalizeWords and isDelimiter, and both JSON
 * builders take their version string from getAppVersion. Several helpers answer empty or
 * unparseable input with a fallback value ("#", "" or null) instead of throwing.
 */
package com.melmenex.b2c.nstoreb2c.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.URLUtil;

import com.melmenex.b2c.nstoreb2c.App;
import com.melmenex.b2c.nstoreb2c.DatabaseHelper;
import com.melmenex.b2c.nstoreb2c.device.DeviceInfo;
import com.melmenex.b2c.nstoreb2c.model.UserDetails;
import com.melmenex.b2c.nstoreb2c.session.LoginSession;
import com.melmenex.b2c.nstoreb2c.session.UserPreferences;
import com.melmenex.b2c.riddhisiddhi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppHelperUtils {


    /**
     * At least one alphanumeric character is valid
     */
    public static boolean isValidAlphanumeric(String target) {
        Pattern pattern;
        Matcher matcher;
        // The first and last characters must be letters or digits, with only letters, digits and
        // spaces between them. "ab 12" matches, while " ab", "ab " and an empty string do not, and
        // a single character such as "a" matches through the optional group.
        final String ALPHANUMERIC_PATTERN = "^[a-zA-Z0-9](?:[a-zA-Z0-9 ]*[a-zA-Z0-9])?$";
        pattern = Pattern.compile(ALPHANUMERIC_PATTERN);
        matcher = pattern.matcher(target);
        return matcher.matches();
    }

    /**
     * Method to create avatar icon for view
     */
    public static AvatarDrawableBuilder createTextIcon(String name, float textsize, int backgroundColor, int textColor) {
        // Create AvatarDrawableBuilder instance based on Builder pattern
        AvatarDrawableBuilder.Builder avatarBuilder;

        // Matches a letter at the very start or right after a space, so the icon is built only
        // when the name has at least one word-initial letter; "123" or "-x" yield null.
        final String regex = "((^| )[A-Za-z])";

        Matcher matcher = Pattern.compile(regex).matcher(name);

        if (matcher.find()) {
            // The text is set up bold, upper-cased and in the given size and colour. The full name
            // and the background colour are then passed to build, which decides what text to draw
            // from the name.
            avatarBuilder = AvatarDrawableBuilder.builder()
                    .beginConfig()
                    .textColor(textColor)
                    .useFont(Typeface.DEFAULT_BOLD)
                    .fontSize(textsize)
                    .toUpperCase()
                    .endConfig();
            // Build the icon from the name
            return avatarBuilder.build(name, backgroundColor);
        }
        return null;
    }

    public static boolean isAddressIncomplete(Context context) {
        boolean isIncomplete = false;
        DatabaseHelper db = new DatabaseHelper(context);
        UserPreferences userPreferences = new UserPreferences(context);
        // The stored user row is looked up by the contact number kept in preferences. The checks
        // below return true at the first empty field, in the order address, city, state, pincode.
        UserDetails userDetail = db.findLogin(userPreferences.getContactNo());

        String address = userDetail.getAddress();
        Log.d("TAG", "test address field :  " + address);

        String city = userDetail.getCity();
        String state = userDetail.getState();
        String zip = userDetail.getPincode();

        if (TextUtils.isEmpty(address)) {
            return true;
        }
        if (TextUtils.isEmpty(city)) {
            return true;
        }
        if (TextUtils.isEmpty(state)) {
            return true;
        }
        if (TextUtils.isEmpty(zip)) {
            return true;
        }
        // Reached only when all four fields are non-empty, so the value here is always false.
        return isIncomplete;
    }

    public static String reformatDate(String date, String fromPattern, String toPattern) {
        // Any empty argument gives the marker "#". The same marker comes back when parsing fails,
        // so callers can't tell the two cases apart.
        if (TextUtils.isEmpty(date)
                || TextUtils.isEmpty(fromPattern)
                || TextUtils.isEmpty(toPattern)) {
            return "#";
        }

        // Both formats use the default locale. parse reads from the start of the text and ignores
        // anything after the part the pattern covers.
        SimpleDateFormat fromFormat = new SimpleDateFormat(fromPattern);

        try {
            Date tempDate = fromFormat.parse(date);
            SimpleDateFormat toFormat = new SimpleDateFormat(toPattern);
            return toFormat.format(tempDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "#";
    }

    /*
        joins the first and last name with a space. Also capitalize
        each word of the name
     */
    public static String joinNameParts(String firstName, String lastName) {
        // Either part may be empty. With both present they are joined by one space, with one
        // present it is used alone, and with neither the result is "". For example, "ab" and "cd"
        // become "Ab Cd".
        String name = "";

        if (!TextUtils.isEmpty(firstName)) {
            name = firstName;

            if (!TextUtils.isEmpty(lastName)) {
                name = name.concat(" ").concat(lastName);
            }
        } else if (!TextUtils.isEmpty(lastName)) {
            name = lastName;
        }

        if (!TextUtils.isEmpty(name)) {
            // Title-casing upper-cases only the first letter after whitespace and leaves the other
            // letters as they are, so "aBc dEf" becomes "ABc DEf".
            name = AppHelperUtils.toTitleCase(name);
        }

        return name;
    }

    /**
     * Returns initials of a full name in uppercase
     */
    public static String getInitials(final String fullName) {
        String initial = "";

        // Each match is a letter plus the space before it, if any, and trim removes that space.
        Pattern namePattern = Pattern.compile("((^| )[A-Za-z])");

        // A null fullName makes matcher throw NullPointerException, which the catch below turns
        // into "".
        try {
            Matcher matcher = namePattern.matcher(fullName);
            // Initials are collected in order, e.g. "a b c" gives "ABC" before the cut to two
            // characters, and a one-word name yields a single letter.
            while (matcher.find()) {
                initial = initial + matcher.group().trim().toUpperCase();
            }

            // Limit to 2 characters from initial in case
            // initial contains more than 2 characters
            if (initial.length() >= 2) {
                initial = initial.substring(0, 2);
            }
        } catch (NullPointerException ignored) {
            initial = "";
        }
        return initial;
    }


    /*
        change the input string to title case by capitalizing each word
     */
    public static String toTitleCase(String inputString) {
        return capitalizeWords(inputString, null);
    }

    /*
        capitalizes all words in a input string
     */
    public static String capitalizeWords(String target, char... delimitors) {
        // delimitorsCount is -1 for a null array, which means whitespace delimiters, and 0 for an
        // empty array. An empty array, or a null or empty target, returns the target unchanged.
        int delimitorsCount = delimitors == null ? -1 : delimitors.length;
        if (TextUtils.isEmpty(target) || delimitorsCount == 0) {
            return target;
        }
        char[] buffer = target.toCharArray();
        // capitalizeNext starts true so the first non-delimiter is title-cased, and every
        // delimiter sets it again. "hello  world" becomes "Hello  World" even with two spaces
        // between the words.
        boolean capitalizeNext = true;
        for (int i = 0; i < buffer.length; i++) {
            char ch = buffer[i];
            if (isDelimiter(ch, delimitors)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                buffer[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }
        return new String(buffer);
    }

    /*
        checks if the target char is a delimitor or not
     */
    private static boolean isDelimiter(char ch, char[] delimitors) {
        // toTitleCase passes null, so its delimiters are the characters Character.isWhitespace
        // accepts.
        if (delimitors == null) {
            return Character.isWhitespace(ch);
        }
        for (char delimitor : delimitors) {
            if (ch == delimitor) {
                return true;
            }
        }
        return false;
    }

    public static String getProductFilePath(String url) {
        // guessFileName derives a name from the URL. The path returned is relative to external
        // storage, e.g. ".Products/x.jpg", in the form isFileInStorage expects, and it stays null
        // only when the guessed name is empty.
        String fileName = URLUtil.guessFileName(url, null, null);
        String filePath = null;

        if (!TextUtils.isEmpty(fileName)) {
            filePath = new String(".Products")
                    .concat(File.separator)
                    .concat(fileName);
        }
        return filePath;
    }

    public static String getCameraFilePath(String url) {
        // Same as getProductFilePath, but under the camera folder, e.g. "DCIM/Camera/x.jpg".
        String fileName = URLUtil.guessFileName(url, null, null);
        String filePath = null;

        if (!TextUtils.isEmpty(fileName)) {
            filePath = new String("DCIM/Camera")
                    .concat(File.separator)
                    .concat(fileName);
        }
        return filePath;
    }

    /*
        checks if the file exists in the local storage or not
     */
    public static boolean isFileInStorage(String filePath) {
        // filePath is relative, as built by getProductFilePath or getCameraFilePath, and is joined
        // to the external storage root with "/".
        String path = Environment.getExternalStorageDirectory().getPath()
                + "/"
                + filePath;

        File file = new File(path);

        return file.exists();
    }

    /*
        checks if the file named in the url exists in the camera folder
     */
    public static boolean isCameraFileExists(String url) {
        // Unlike getCameraFilePath, the name is the raw text after the last "/", so a query string
        // stays part of it. A url without "/" is used whole.
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        File file = new File(Environment.getExternalStorageDirectory(),
                "DCIM/Camera".concat("/").concat(fileName));

        return file.exists();
    }

    /*
        get drawable from the resources
     */
    public static final Drawable getDrawableCompat(Context context, int drawableId) {
        // From Lollipop on, the support library loads the drawable; older releases call Resources
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ContextCompat.getDrawable(context, drawableId);
        } else {
            return context.getResources().getDrawable(drawableId);
        }
    }


    public static String encodeBitmapToBase64(Bitmap bitmapImage) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT puts line breaks
        // in the text, and decodeBase64Bitmap decodes with the same flag.
        bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    public static Bitmap decodeBase64Bitmap(String base64Image) {
        // Malformed Base64 throws IllegalArgumentException, which is caught to return null;
        // BitmapFactory itself returns null when the bytes are not an image.
        try {
            byte[] encodeByte = Base64.decode(base64Image, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    public static double roundDouble(double d, int places) {
        // Rounds half up, away from zero, at the given number of decimal places: 1.5 with places 0
        // gives 2.0, and -1.5 gives -2.0.
        BigDecimal roundedValue = new BigDecimal(d);
        roundedValue = roundedValue
                .setScale(places, BigDecimal.ROUND_HALF_UP);
        return roundedValue.doubleValue();
    }

    /**
     * Disabled flags are not evaluated; always returns false
     */
    public static boolean isDisabled(String disabled) {
        return false;
    }

    public static String formatAddress(String address1, String address2, String address3, String city, String state, String country, String zipCode) {
        // The street lines are joined with spaces. City, state and country follow after ", " and
        // the zip after " - ", e.g. ("a1", "a2", null, "c", "s", "", "z") gives "a1 a2, c, s - z".
        String address = "";
        if (!TextUtils.isEmpty(address1)) {
            address = address.concat(address1);
        }
        if (!TextUtils.isEmpty(address2)) {
            address = address.concat(" ").concat(address2);
        }
        if (!TextUtils.isEmpty(address3)) {
            address = address.concat(" ").concat(address3);
        }
        if (!TextUtils.isEmpty(address)) {
            if (!TextUtils.isEmpty(city)) {
                address = address.concat(", ").concat(city);
            }
            if (!TextUtils.isEmpty(state)) {
                address = address.concat(", ").concat(state);
            }
            if (!TextUtils.isEmpty(country)) {
                address = address.concat(", ").concat(country);
            }
            if (!TextUtils.isEmpty(zipCode)) {
                address = address.concat(" - ").concat(zipCode);
            }
        } else {
            // With every street line empty the result is "", even when city, state or zip are set.
            return "";
        }
        return address;
    }

    public static int getRandomOfferColor(Context context) {
        // Twelve colours are read from resources on every call and one is picked at random, so
        // repeated calls can give the same colour.
        List<Integer> resources = new ArrayList<>();
        resources.add(context.getResources().getColor(R.color.offerBlueGrey));
        resources.add(context.getResources().getColor(R.color.offerAmber));
        resources.add(context.getResources().getColor(R.color.offerDeepOrange));
        resources.add(context.getResources().getColor(R.color.offerOrange));
        resources.add(context.getResources().getColor(R.color.offerLightGreen));
        resources.add(context.getResources().getColor(R.color.offerLightIndigo));
        resources.add(context.getResources().getColor(R.color.offerTeal));
        resources.add(context.getResources().getColor(R.color.offerRed));
        resources.add(context.getResources().getColor(R.color.offerPinks));
        resources.add(context.getResources().getColor(R.color.offerPurple));
        resources.add(context.getResources().getColor(R.color.offerIndigo));
        resources.add(context.getResources().getColor(R.color.offerBrown));
        Random r = new Random();
        int result = r.nextInt(resources.size());
        int color = resources.get(result);


        return color;
    }

    /**
     * The colour of a letter icon: the offer colour of the text's first letter.
     */
    public static int getColorForText(String text) {
        // Null or empty text goes to getOfferColor(null). Otherwise only the first character is
        // used, e.g. "apple" is looked up as "a".
        return getOfferColor(text == null || text.isEmpty() ? null : text.substring(0, 1));
    }

    public static int getOfferColor(String offerType) {
        String color = "";
        // The type is trimmed and compared with single letters regardless of case. Anything
        // unmatched, such as "Z", a digit, "" or a longer string, falls to the final else, while
        // null takes the separate early return.
        if (offerType != null) {
            offerType = offerType.trim();
            if (offerType.equalsIgnoreCase("A")) {
                color = "#ffc423";
            } else if (offerType.equalsIgnoreCase("B")) {
                color = "#92d266";
            } else if (offerType.equalsIgnoreCase("C")) {
                color = "#dd3d5b";
            } else if (offerType.equalsIgnoreCase("D")) {
                color = "#ff8149";
            } else if (offerType.equalsIgnoreCase("E")) {
                color = "#4dc3a9";
            } else if (offerType.equalsIgnoreCase("F")) {
                color = "#50b1dc";
            } else if (offerType.equalsIgnoreCase("G")) {
                color = "#b31271";
            } else if (offerType.equalsIgnoreCase("H")) {
                color = "#ffa423";
            } else if (offerType.equalsIgnoreCase("I")) {
                color = "#0CD5F6";
            } else if (offerType.equalsIgnoreCase("J")) {
                color = "#AE8567";
            } else if (offerType.equalsIgnoreCase("K")) {
                color = "#721155";
            } else if (offerType.equalsIgnoreCase("L")) {
                color = "#140C56";
            } else if (offerType.equalsIgnoreCase("M")) {
                color = "#F7E1A0";
            } else if (offerType.equalsIgnoreCase("N")) {
                color = "#1693A5";
            } else if (offerType.equalsIgnoreCase("O")) {
                color = "#E80C7A";
            } else if (offerType.equalsIgnoreCase("P")) {
                color = "#b31271";
            } else if (offerType.equalsIgnoreCase("Q")) {
                color = "#E82C0C";
            } else if (offerType.equalsIgnoreCase("R")) {
                color = "#19526c";
            } else if (offerType.equalsIgnoreCase("S")) {
                color = "#ffc423";
            } else if (offerType.equalsIgnoreCase("T")) {
                color = "#92d266";
            } else if (offerType.equalsIgnoreCase("U")) {
                color = "#dd3d5b";
            } else if (offerType.equalsIgnoreCase("V")) {
                color = "#ff8149";
            } else if (offerType.equalsIgnoreCase("W")) {
                color = "#4dc3a9";
            } else if (offerType.equalsIgnoreCase("X")) {
                color = "#50b1dc";
            } else if (offerType.equalsIgnoreCase("Y")) {
                color = "#b31271";
            } else {
                color = "#ffa423";
            }
        } else {
            return Color.parseColor("#4dc3a9");
        }

        return Color.parseColor(color);
    }

    public static JSONObject buildVersionControlParams() {
        // If any put or lookup throws, the error is printed and the object is returned with
        // whatever fields were added before the failure.
        JSONObject reqMap = new JSONObject();
        try {
            reqMap.put("user_id", App.getInstance().getAppDeviceId());
            reqMap.put("app_version", AppHelperUtils.getAppVersion());
            reqMap.put("device_name", DeviceInfo.getDeviceName());
            reqMap.put("device_id", App.getInstance().getAndroidId());
            reqMap.put("device_type", "android");
            reqMap.put("Accept", "http/https");
            System.out.println("----------version_contorl------------" + reqMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqMap;
    }

    public static JSONObject buildSessionParams(Context applicationContext) {
        // Fails the same way as buildVersionControlParams, returning the fields added so far. The
        // user and session ids come from LoginSession, and the store id is sent as a string.
        JSONObject reqMap = new JSONObject();
        try {
            LoginSession loginSession = new LoginSession(applicationContext);

            reqMap.put("user_id", loginSession.getUserId());
            reqMap.put("app_version", AppHelperUtils.getAppVersion());
            reqMap.put("session_id", loginSession.getSessionId());
            reqMap.put("store_id", String.valueOf(10083));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqMap;
    }

    public static String getAppVersion() {
        String nstore_version = "";
        try {
            nstore_version = App.getInstance().getVersionName();
            // The last character of the version name is dropped before it is sent, so "abc"
            // becomes "ab". On NameNotFoundException the result is "".
            nstore_version = nstore_version.substring(0, nstore_version.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return nstore_version;
    }
}
