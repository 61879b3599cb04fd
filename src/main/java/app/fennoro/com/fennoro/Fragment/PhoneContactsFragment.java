/*
 * Finds which of the device's phone contacts a server recognises, and lets the user open a chat
 * with one of them or send an invite to a number. On creation the fragment binds its views,
 * restores the user from a JSON preference, wires the search box and checks the contacts
 * permission. It then either reads the contacts afresh or resends the numbers stored from an
 * earlier read. A fresh read runs on an AsyncTask; the numbers are joined, stored and sent with
 * tag 110. Every server reply arrives in onSuccess, where the tag decides how the list adapter is
 * rebuilt. The fields record and phoneContactsAdapter are shared by reply handling, search and
 * click handling.
 */
package app.fennoro.com.fennoro.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.activity.ChatMessageActivity;
import app.fennoro.com.fennoro.adapter.PhoneContactsAdapter;
import app.fennoro.com.fennoro.adapter.PhoneContactsInviteAdapter;
import app.fennoro.com.fennoro.apirequest.BaseRequestData;
import app.fennoro.com.fennoro.apirequest.Common;
import app.fennoro.com.fennoro.apirequest.RequestedServiceDataModel;
import app.fennoro.com.fennoro.apirequest.ResponseDelegate;
import app.fennoro.com.fennoro.modal.ContactVO;
import app.fennoro.com.fennoro.modal.ContactsList;
import app.fennoro.com.fennoro.modal.Record;
import app.fennoro.com.fennoro.modal.UserData;
import app.fennoro.com.fennoro.utility.PermissionHelper;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own adapter click listener and its own ResponseDelegate, so clicks and every
 * server reply come back to this one instance.
 */
public class PhoneContactsFragment extends Fragment implements PhoneContactsAdapter.GetClick, PhoneContactsInviteAdapter.GetClickInvite, ResponseDelegate {
    /**
     * Parsed from the "data" preference in onCreateView. Its user id goes into every request this
     * fragment sends.
     */
    UserData userData;
    LinearLayout llLayout;
    RecyclerView phonecontacts;
    RecyclerView phonecontactsinvites;
    EditText etSearch;
    TextView fetvhcontact;
    TextView tvrecordnotfound;
    /**
     * Held only while contacts are read: it is acquired in onPreExecute and released in
     * onPostExecute.
     */
    PowerManager.WakeLock wl;
    /**
     * Set true on each text change and set back to false 500 ms later by a posted Runnable.
     */
    private boolean isSearching;
    private int page = 1;
    private PermissionHelper runtimePermissionHelper;
    BaseRequestData baseRequestData;
    /**
     * Comma-joined phone numbers sent as the "numbers" query. The same string is also stored under
     * the "contact" preference.
     */
    String listString = "";
    ContentResolver contentResolver;
    Cursor cursor;
    /**
     * Counts permission results. It is compared with 4 before being incremented, so the settings
     * screen opens from the sixth denied result onward.
     */
    private int count;
    private RequestedServiceDataModel requestedServiceDataModel;
    PhoneContactsAdapter phoneContactsAdapter;
    PhoneContactsInviteAdapter phoneContactsInviteAdapter;
    private ProgressDialog progressDialog;
    List<ContactVO> contactVOList = new ArrayList<>();
    /**
     * The last reply parsed for tag 110 or 125. Clearing the search and onUserClick both read its
     * exist list, so it must be set before either runs.
     */
    Record record;
    View view;
    /**
     * Reset to null when the fetch view is tapped. A tag 111 reply then decides between starting a
     * new list and appending to this one.
     */
    ContactsList contactlist;
    ImageView iv_savedmsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.phonecontacts_fragment, container, false);
        ButterKnife.bind(this, view);
        // The user JSON is stored as a preference string and turned back into UserData here.
        String data = Common.getPreferences(getActivity(), "data");
        userData = new Gson().fromJson(data, UserData.class);
        // Must run after ButterKnife.bind, because etSearch is only assigned by the binder.
        setSearchBox();

        fetvhcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing contactlist first makes the next tag 111 reply start a new list instead
                // of appending to the old one.
                contactlist = null;
                getContactTask();
            }
        });

        askPermission();

        return view;
    }


    /**
     * Decides at startup whether to read the contacts or reuse the stored numbers, asking for
     * READ_CONTACTS first when needed.
     */
    private void askPermission() {
        // Runtime permission requests exist only from API 23. Below that, the branch goes straight
        // to the preference check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            runtimePermissionHelper = PermissionHelper.getInstance(getActivity());
            if (runtimePermissionHelper.isAllPermissionAvailable()) {
                // A stored value of exactly "0" leads to a fresh contact read. Any other value,
                // including "", is resent as it stands.
                if (Common.getPreferencescontact(getActivity(), "contact").equalsIgnoreCase("0")) {
                    getContactTask();
                } else {
                    // Passing null is allowed here because source 2 never reads the list.
                    serverRequestForSaveContactNumbers(null, 2);
                }
            } else {
                runtimePermissionHelper.setActivity(getActivity());
                // The fragment's own request, so the answer comes to onRequestPermissionsResult below.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PermissionHelper.REQUEST_CODE);
            }
        } else {
            if (Common.getPreferencescontact(getActivity(), "contact").equalsIgnoreCase("0")) {
                getContactTask();
            } else {
                serverRequestForSaveContactNumbers(null, 2);
            }
        }
    }


    private void setSearchBox() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters both adapters with the full current text. Emptying the
                // box instead rebuilds the contacts adapter from record's full exist list.
                isSearching = true;
                // The adapter is only created together with record (tags 110 and 125), so inside
                // this check record is already set.
                if (phoneContactsAdapter != null) {
                    if (s.toString().trim().length() > 0) {
                        phoneContactsAdapter.getFilter().filter(etSearch.getText().toString());
                        if (phoneContactsInviteAdapter != null) {
                            phoneContactsInviteAdapter.getFilter().filter(etSearch.getText().toString());
                        }
                    } else {
                        if (phonecontacts != null) {
                            phoneContactsAdapter = new PhoneContactsAdapter(getActivity(), record.getData().getExist());
                            // Drops cached item views of the filtered adapter before the new one
                            // is attached.
                            phonecontacts.getRecycledViewPool().clear();
                            phonecontacts.setAdapter(phoneContactsAdapter.setClick(PhoneContactsFragment.this));
                        }
                        if (phonecontactsinvites != null) {
                        }
                    }
                }
                // Each change posts its own reset, and none is cancelled. With keystrokes at 0 ms
                // and 300 ms, the flag already turns false at 500 ms, only 200 ms after the last
                // change.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSearching = false;
                    }
                }, 500);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


//-------->Get All Contacts

    private void getContactTask() {
        // onPreExecute and onPostExecute run on the UI thread, so the dialog and the wake lock are
        // handled there. The contact read runs in doInBackground on a worker thread.
        new AsyncTask<Void, Void, List<ContactVO>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                // Keeps the screen on, dimmed, during the read. It is acquired without a timeout,
                // so only the release in onPostExecute ends it.
                wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
                wl.acquire();
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Fetching Contacts...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            protected List<ContactVO> doInBackground(Void... voids) {
                // Also replaces the contactVOList field with the new list.
                contactVOList = getAllContacts();
                return contactVOList;
            }

            @Override
            protected void onPostExecute(List<ContactVO> contactVO) {
                super.onPostExecute(contactVO);
                progressDialog.dismiss();
                wl.release();
                // Source 1 builds the number string from the freshly read list.
                serverRequestForSaveContactNumbers(contactVO, 1);
            }
        }.execute();
    }

//-------->getAll Contact End

    private void serverRequestForSaveContactNumbers(List<ContactVO> contactVO, int source) {
        // source selects where the numbers come from. 1 builds them from contactVO, which must
        // then be non-null. 2 reuses the stored preference. Any other value sends whatever
        // listString already holds.
        if (source == 1) {
            JSONArray contact_data = new JSONArray();
            JSONObject obj = new JSONObject();
            List<String> list = new ArrayList<String>();
            // Collects each contact's number into list, in the order the contacts were read.
            for (int j = 0; j < contactVO.size(); j++) {
                JSONArray jarray = new JSONArray();
                JSONObject object = new JSONObject();
                try {
                    object.put("numbers", "" + contactVO.get(j).getContactNumber());
                    list.add(contactVO.get(j).getContactNumber());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                obj.put("contact_data", contact_data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Numbers "123" and "456" become "123, 456". An empty list stores "".
            listString = TextUtils.join(", ", list);
            // Stored so that a later askPermission can resend these numbers without reading
            // contacts. An empty read stores "", which is not "0", so later launches resend ""
            // rather than reading again.
            Common.SetPreferencesforcontact(getActivity(), "contact", listString);

        }
        if (source == 2) {
            listString = Common.getPreferencescontact(getActivity(), "contact");
        }

//------->server call for get saved contact from server
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        baseRequestData = new BaseRequestData();
        baseRequestData.setTag(110);
        baseRequestData.setServiceType(2);
        // userData and its getData() must be non-null here. They come from the stored "data"
        // preference.
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        requestedServiceDataModel.putQuery("numbers", listString);
        baseRequestData.setApiType("get-synced-numbers");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
//---------server call end...........
    }


    /**
     * Sends the stored numbers with the current search text as "keyword", read from etSearch at
     * call time. Tag 125 makes onSuccess rebuild the list the way tag 110 does, but without a
     * toast.
     */
    private void serverRequestForSaveContactNumbersserach(List<ContactVO> contactVO, int i, String get_synced_numbers) {
        listString = Common.getPreferencescontact(getActivity(), "contact");
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        baseRequestData = new BaseRequestData();
        baseRequestData.setTag(125);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        requestedServiceDataModel.putQuery("keyword", etSearch.getText().toString());
        requestedServiceDataModel.putQuery("numbers", listString);
        baseRequestData.setApiType("get-synced-numbers");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Any result other than granted marks the request as denied. An empty grantResults array
     * leaves isAllGranted true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        if (!isAllGranted) {
            // count is still 0 on the first result, so this branch first runs on the sixth denied
            // result, when count is 5.
            if (count > 4) {
                Toast.makeText(getActivity(), "Please grant all the necessary permissions.", Toast.LENGTH_SHORT).show();
                startActivity(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:app.fennoro")));
            }
            runtimePermissionHelper.requestPermissionsIfDenied();
        }
        count++;
        // Availability is checked again through the helper rather than from grantResults. Once it
        // is granted, contacts are always read afresh, whatever the "contact" preference holds.
        if (runtimePermissionHelper.isAllPermissionAvailable()) {
            getContactTask();
        }

    }

    /**
     * Maps a phone type constant to a label. TYPE_HOME gives "Home" and TYPE_WORK gives "Work";
     * TYPE_MOBILE and any other value, such as TYPE_OTHER, give "Mobile".
     */
    private String getPhoneTypeString(int type) {
        String mobile = "Mobile";
        String home = "Home";
        String res = "";
        if (ContactsContract.CommonDataKinds.Phone.TYPE_HOME == type) {
            res = home;
        } else if (ContactsContract.CommonDataKinds.Phone.TYPE_WORK == type) {
            res = "Work";
        } else if (ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE == type) {
            res = mobile;
        } else {
            res = mobile;
        }
        return res;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the binder has set the view fields to null. The tag 111 branch checks
        // phonecontacts for null before using it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {

    }

    @Override
    public void onSuccess(String jsondata, String message, BaseRequestData baseRequestData) {

        // The tag set on the request picks the branch. Tags 110 and 125 rebuild the list in the
        // same way, and only 110 shows the message.
        switch (baseRequestData.getTag()) {
            case 110:
                Common.showToast(getActivity(), message);
                record = new Gson().fromJson(jsondata, Record.class);
                // Each reply gets a new adapter and a new vertical layout manager, so the old list
                // is replaced, not merged.
                phoneContactsAdapter = new PhoneContactsAdapter(getActivity(), record.getData().getExist());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                phonecontacts.setLayoutManager(linearLayoutManager);
                phonecontacts.setAdapter(phoneContactsAdapter.setClick(this));
                // An empty exist list hides the RecyclerView and shows tvrecordnotfound instead.
                if (record.getData().getExist().size() == 0) {
                    tvrecordnotfound.setVisibility(View.VISIBLE);
                    phonecontacts.setVisibility(View.GONE);
                } else {
                    tvrecordnotfound.setVisibility(View.GONE);
                    phonecontacts.setVisibility(View.VISIBLE);
                }
                break;

            case 111:
                // The first tag 111 reply after a reset parses a new contactlist. Later ones
                // append their inner data list to it. Both paths fill the adapter from record's
                // exist list, so record must already be set.
                if (contactlist == null) {
                    if (phonecontacts != null) {
                        contactlist = new Gson().fromJson(jsondata, ContactsList.class);
                        phoneContactsAdapter = new PhoneContactsAdapter(getActivity(), record.getData().getExist());
                        phonecontacts.setAdapter(phoneContactsAdapter);
                    }
                } else {
                    ContactsList localContactlist = new Gson().fromJson(jsondata, ContactsList.class);
                    // Each level of the parsed reply may be null. Any null skips the append and
                    // leaves the adapter as it was.
                    if (localContactlist != null && localContactlist.getData() != null && localContactlist.getData().getData() != null) {
                        contactlist.getData().getData().addAll(localContactlist.getData().getData());
                        phoneContactsAdapter.setData(record.getData().getExist());
                    }
                }
                break;
            case 124:
                Common.showToast(getActivity(), message);
                break;

            case 125:
                record = new Gson().fromJson(jsondata, Record.class);
                phoneContactsAdapter = new PhoneContactsAdapter(getActivity(), record.getData().getExist());
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                phonecontacts.setLayoutManager(linearLayoutManager2);
                phonecontacts.setAdapter(phoneContactsAdapter.setClick(this));
                if (record.getData().getExist().size() == 0) {
                    tvrecordnotfound.setVisibility(View.VISIBLE);
                    phonecontacts.setVisibility(View.GONE);
                } else {
                    tvrecordnotfound.setVisibility(View.GONE);
                    phonecontacts.setVisibility(View.VISIBLE);
                }
                break;

        }

    }

    @Override
    public void onFailure(String jsondata, String message, BaseRequestData baseRequestData) {
        // Only the message is shown. onNoNetwork above does nothing at all.
        Common.showToast(getActivity(), message);
    }

    @Override
    public void onUserClickinvite(String number) {
        // The invite request is sent only on API 26 and above. On older versions the click has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            System.out.println("hhhhh---> " + number);
            serverRequestForInviteContactNumbers(number);

        }
    }

    @Override
    public void onUserClick(int pos) {
        // pos indexes record's exist list, and that id is passed as a string extra to the chat
        // screen.
        Intent intent = new Intent(getActivity(), ChatMessageActivity.class);
        intent.putExtra("user_id", "" + record.getData().getExist().get(pos).getUserId());
        getActivity().startActivity(intent);
    }

    private void serverRequestForInviteContactNumbers(String number) {

        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        baseRequestData = new BaseRequestData();
        // Tag 124 makes onSuccess show the server message and nothing else.
        baseRequestData.setTag(124);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId());
        requestedServiceDataModel.putQuery("number", number);
        baseRequestData.setApiType("invite-user");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();

    }

    /**
     * Builds one ContactVO per contact row, including rows without a number, which get "". When a
     * contact has several numbers, the last one is kept. Spaces, hyphens and parentheses are
     * removed, so "(555) 123-4567" becomes "5551234567".
     */
    public static ArrayList<ContactVO> getContactList(Activity act) {

        ArrayList<ContactVO> contact_models = new ArrayList();
        String phoneNo = "";
        ContentResolver cr = act.getContentResolver();

        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);
        // A null cursor or an empty one skips the loop and returns an empty list.
        if ((cur != null ? cur.getCount() : 0) > 0) {
            while (cur != null && cur.moveToNext()) {
                ContactVO contactVO = new ContactVO();
                phoneNo = "";
                String id = cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME));
                String photo_uri = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_URI));
                if (cur.getInt(cur.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);

                    // Each phone row overwrites phoneNo, which is why only the last number
                    // survives.
                    while (pCur.moveToNext()) {
                        phoneNo = pCur.getString(pCur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phoneNo = phoneNo.replaceAll("\\s+", "");
                        phoneNo = phoneNo.replaceAll("-", "");
                        phoneNo = phoneNo.replaceAll("\\)", "");
                        phoneNo = phoneNo.replaceAll("\\(", "");
                    }
                    pCur.close();
                }

                contactVO.setContactNumber(phoneNo);
                contact_models.add(contactVO);
            }
        }

        if (cur != null) {
            cur.close();
        }

        return contact_models;
    }

    /**
     * Reads the contacts sorted by display name ascending and keeps only those whose
     * HAS_PHONE_NUMBER is above 0. The phone number, its type label, the contact id and any photo
     * come from the first phone row only.
     */
    private List<ContactVO> getAllContacts() {
        contentResolver = getActivity().getContentResolver();
        contactVOList = new ArrayList<>();
        cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        if (cursor.getCount() > 0) {
            Integer status;
            while (cursor.moveToNext()) {
                // HAS_PHONE_NUMBER is read as a string and parsed, so a value of "1" counts as
                // having a number.
                status = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                if (status > 0) {
                    //get the contact's information
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    ContactVO contactVO = new ContactVO();
                    contactVO.setContactName(name);

                    //get the user's phone number
                    Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    // Only the first row is used. If no row comes back, the contact keeps only its
                    // name.
                    if (phones.moveToNext()) {
                        int phoneType = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        String phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String email = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String contacttype = getPhoneTypeString(phoneType);
                        contactVO.setType(contacttype);
                        String contact_image_id_storage = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                        // The contact's photo is looked up by its id, appended to the contacts
                        // URI. The stream is null when there is no photo.
                        InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(getActivity().getContentResolver(), ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contact_image_id_storage)));
                        contactVO.setContactNumber(phone);
                        contactVO.setContactLocalId(contact_image_id_storage);
                        if (inputStream != null) {
                            Bitmap photo = BitmapFactory.decodeStream(inputStream);
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            // insertImage adds the photo to the device's media store and returns a
                            // content URI string, which is parsed into the contact's image.
                            String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), photo, "Title", null);
                            contactVO.setContactImage(Uri.parse(path));
                        }
                        if (email != null && !email.equalsIgnoreCase("")) {
                            contactVO.setEmail(email);
                        }
                    }
                    // The phone cursor is closed for each contact before the contact is added,
                    // whether or not a row was found.
                    phones.close();
                    contactVOList.add(contactVO);
                }
            }

        }
        // The contacts cursor is closed only after every row has been visited.
        cursor.close();
        return contactVOList;
    }

}
