/*
 * Shows which of the phone's contacts are already app users and which can be invited. After the
 * view is built and a 3000 ms delay, the fragment asks for READ_CONTACTS. Once it has the
 * permission, it reads every contact that has a phone number and sends all the numbers in one
 * get-synced-numbers request. The reply fills two lists: existing users, where a tap opens a chat,
 * and numbers to invite, where a tap opens an invite sheet that sends invite-user. The search box
 * filters both adapters, and userData, read from saved preferences in onCreateView, supplies the
 * user id for every request.
 */
package app.fennoro.com.fennoro.Fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import app.fennoro.com.fennoro.modal.NonExitsModel;
import app.fennoro.com.fennoro.modal.Record;
import app.fennoro.com.fennoro.modal.UserData;
import app.fennoro.com.fennoro.modelconatct.ContactsInfo;
import app.fennoro.com.fennoro.modelconatct.MyCustomAdapter;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hbb20.CountryCodePicker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewFragmentConatactData extends Fragment implements ResponseDelegate, PhoneContactsAdapter.GetClick, PhoneContactsInviteAdapter.GetClickInvite {
    // Views below are bound by NewFragmentConatactData$$ViewBinder
    RecyclerView phonecontacts;
    TextView tvSearch;
    RecyclerView phonecontactsinvites;
    TextView tvrecordnotfound;
    EditText etSearch;
     TextView btnGetContacts;
     private RequestedServiceDataModel requestedServiceDataModel;
     private ProgressDialog working_dialog;
     /**
      * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
      */
     public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 1;
     PhoneContactsAdapter phoneContactsAdapter;
     PhoneContactsInviteAdapter phoneContactsInviteAdapter;
     BaseRequestData baseRequestData;
     /**
      * Filled by getContacts in display-name order, with one entry per contact that has a phone
      * number.
      */
     List<ContactsInfo> contactsInfoList;
     String listString;
     MyCustomAdapter dataAdapter = null;
     View view;
     /**
      * Parsed server reply from get-synced-numbers. onUserClick and the whitespace-only search
      * reset both read its exist list, so they need onSuccess to have run first.
      */
     Record record;
     RecyclerView listView;
     List<NonExitsModel> NonExitList = new ArrayList<>();
     /**
      * Set to true whenever a search handler runs, and set back to false 500 ms later by that
      * handler's posted task.
      */
     private boolean isSearching;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.phonecontacts_fragment, container, false);


        // Binding must happen right after inflation, because setSearchBox below attaches listeners
        // to tvSearch and etSearch.
        ButterKnife.bind(this, view);
        // The JSON saved under the key "data" becomes userData. Its user id is sent with both
        // server requests, so this must run before either of them.
        String data = Common.getPreferences(getActivity(), "data");
        userData = new Gson().fromJson(data, UserData.class);

        btnGetContacts = view.findViewById(R.id.FetcHContact);

        setSearchBox();

        // The blocking dialog closes after a fixed 10000 ms, whether or not contacts have loaded.
        // The permission request starts at 3000 ms, so the dialog covers the start of the contact
        // scan.
        showWorkingDialog();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                removeWorkingDialog();
            }
        }, 10000);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
         // The 3000 ms delay lets the screen appear before the permission prompt or the contact
         // scan begins.
         final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               // The screen may have been left (or re-created) within the 3000 ms.
               if (isAdded()) requestContactPermission();
            }
        }, 3000);
    }

    /**
     * Queries all contacts sorted by display name and keeps those whose HAS_PHONE_NUMBER is above
     * zero. For each one it runs a second query for phone rows with that contact id. All of this
     * runs on the calling thread. For example, contacts Ann (one number) and Bob (no number) give
     * a one-entry list.
     */
    private void getContacts() {
        contactsInfoList = new ArrayList<ContactsInfo>();

       Cursor cur = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");

        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {

                // HAS_PHONE_NUMBER is read as text, hence the parse; a value of 0 means the
                // contact has no number and is skipped.
                int hasPhoneNumber = Integer.parseInt(cur.getString(cur.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                if (hasPhoneNumber > 0) {
                    ContactsInfo contactsInfo = new ContactsInfo();
                    String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));

                    String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    contactsInfo.setContactId(id);
                    contactsInfo.setDisplayName(name);
                    // The contact id is bound through the "?" selection argument rather than
                    // joined into the query text.
                    Cursor pCur = getActivity().getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null
                    );
                    // only the first number of each contact is used
                    while (pCur.moveToNext()) {
                        String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        contactsInfo.setPhoneNumber(phoneNo);
                        contactsInfo.setDisplayName(name);


                        break;


                    }
                    // Each phone cursor is closed before moving on, so the loop does not leave one
                    // cursor open per contact.
                    pCur.close();
                    contactsInfoList.add(contactsInfo);
                }


            }
        }
        cur.close();

        // The list is sent to the server even when no contact has a number.
        serverRequestForSaveContactNumbers(contactsInfoList);

    }


    /**
     * On API 23 and above, READ_CONTACTS is asked for at run time; below that, the install-time
     * grant applies and contacts are read at once. If the rationale should be shown, an
     * explanation dialog comes first. The request then goes out when that dialog is dismissed,
     * whether by OK or any other way.
     */
    public  void requestContactPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                    // set up an alert dialog, and request permission when it is dismissed.

                    final AlertDialog.Builder alertDialogBuilder;
                    alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("Read contacts access needed");
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
                    alertDialogBuilder.setMessage("Please enable access to contacts.");
                    alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // requestPermissions here is the fragment's own method, so the answer
                            // also arrives in onRequestPermissionsResult.
                            requestPermissions(
                                    new String[]{Manifest.permission.READ_CONTACTS}
                                    , PERMISSIONS_REQUEST_READ_CONTACTS);
                        }
                    });
                    alertDialogBuilder.show();


                } else {
                    // request the permission; the fragment's own call, so the result comes to
                    // onRequestPermissionsResult below.
                    requestPermissions(
                            new String[]{Manifest.permission.READ_CONTACTS},
                            PERMISSIONS_REQUEST_READ_CONTACTS);
                }

            } else {
               getContacts();
            }


        } else {
            getContacts();
        }
    }



    /**
     * Only answers for request code 1 are handled. An empty grantResults array counts as a refusal
     * and shows the toast, the same as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /* Make sure it's our original READ_CONTACTS request */
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContacts();
            } else {
                Toast.makeText(getActivity(), "You have disabled a contacts permission", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Joins the phone numbers with ", " and sends them, together with the user id, as
     * get-synced-numbers. Tag 110 lets onSuccess recognise the reply. For example, the numbers A
     * and B are sent as "A, B".
     */
    private void serverRequestForSaveContactNumbers(List<ContactsInfo> contactsInfoList){
        List<String> list = new ArrayList<String>();
        String numbers;
        for(int i = 0; i < contactsInfoList.size(); i++) {
            list.add(contactsInfoList.get(i).getPhoneNumber());
        }

        numbers=TextUtils.join(", ", list);


        // A fresh request model is built on each call, with this fragment passed as the
        // ResponseDelegate whose callbacks handle the outcome.
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        baseRequestData = new BaseRequestData();
        baseRequestData.setTag(110);
        baseRequestData.setServiceType(2);
        System.out.println("data----> "+numbers);
        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId() );
        requestedServiceDataModel.putQuery("numbers", numbers);
        baseRequestData.setApiType("get-synced-numbers");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();


    }

    /**
     * Every reply shows its message as a toast. For tag 110, the JSON is parsed into record; the
     * exist list fills phonecontacts and the notExist list fills phonecontactsinvites, each with
     * its own vertical LinearLayoutManager. A tag 124 invite reply only shows the toast.
     */
    @Override
    public void onSuccess(String result, String message, BaseRequestData baseRequestData) {
        Common.showToast(getActivity(), message);
        if (baseRequestData.getTag() == 110) {
            Common.showToast(getActivity(), message);
             record = new Gson().fromJson(result, Record.class);

          phoneContactsAdapter = new PhoneContactsAdapter(getActivity(), record.getData().getExist());
           LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false);

              phonecontacts.setLayoutManager(linearLayoutManager);
           // The adapter returned by setClick is installed, with this fragment registered to
           // receive row taps.
           phonecontacts.setAdapter(phoneContactsAdapter.setClick(this));

          // An empty exist list hides that list and shows the not-found text instead. The invite
          // list below is filled either way.
          if (record.getData().getExist().size() == 0) {
              tvrecordnotfound.setVisibility(View.VISIBLE);
              phonecontacts.setVisibility(View.GONE);
          } else {
              tvrecordnotfound.setVisibility(View.GONE);
              phonecontacts.setVisibility(View.VISIBLE);
          }



            // Both adapters are created in the same reply, which the search handlers rely on when
            // they filter the invite adapter after checking only phoneContactsAdapter.
            phoneContactsInviteAdapter = new PhoneContactsInviteAdapter(getActivity(), record.getData().getNotExist());
            LinearLayoutManager linearLayoutManagerinvite = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false);
            phonecontactsinvites.setLayoutManager(linearLayoutManagerinvite);
            phonecontactsinvites.setAdapter(phoneContactsInviteAdapter.setClick(this));

        }
    }

    @Override
        public void onStart() {
            super.onStart();
        }
        @Override
        public void onDestroy() {
            super.onDestroy();
        }

    /**
     * A failed request leaves the lists as they are; the working dialog still closes on its own
     * timer.
     */
    @Override
    public void onFailure(String result, String message, BaseRequestData baseRequestData) {

    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {

    }


    /**
     * Replaces the invite list with the strings in the intent's "filterList" extra, which is
     * parsed as a JSON array of strings. Clearing the recycled view pool drops rows that were
     * cached for the previous adapter.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Gson gson = new Gson();
            String jsonOutput = intent.getStringExtra("filterList");
            Type listType = new TypeToken<List<String>>(){}.getType();
            List<String> posts = gson.fromJson(jsonOutput, listType);

            phoneContactsInviteAdapter = new PhoneContactsInviteAdapter(getActivity(), posts);
            phonecontactsinvites.getRecycledViewPool().clear();
            phonecontactsinvites.setAdapter(phoneContactsInviteAdapter.setClick(NewFragmentConatactData.this));
        }
    }



    /**
     * Creates a new dialog on each call. hideProgressbar reads progressDialog, so it needs this
     * method to have run first, because the field starts as null.
     */
    public  void showProgressbar() {
        progressDialog = new ProgressDialog(getActivity());
        // Setting Message
        progressDialog.setMessage("Fetching Contacts...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Showing the ProgressDialog
        progressDialog.show();
    }
    public  void hideProgressbar() {
        if (progressDialog.isShowing()) {
            // Any exception from dismiss is swallowed, so hiding never throws.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }

        }
    }

    ProgressDialog progressDialog;
    UserData userData;

    private void showWorkingDialog() {
        // The fourth argument makes the progress indeterminate; the dialog has no title.
        working_dialog = ProgressDialog.show(getActivity(), "", "Fetching Contacts...", true);
    }

    private void removeWorkingDialog() {
        // The null check and reset make repeated calls harmless: only the first call dismisses
        // anything.
        if (working_dialog != null) {
            working_dialog.dismiss();
            working_dialog = null;
        }
    }


    /**
     * A search can be run from the search text view or from the keyboard's search action, and both
     * run the same steps. The text watcher only acts when the box is emptied. Filtering starts
     * working only after onSuccess has created the adapters, since phoneContactsAdapter is null
     * before then.
     */
    private void setSearchBox() {

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!etSearch.getText().toString().isEmpty()) {

                    app.fennoro.com.fennoro.utility.ProgressDialog.showProgress(getActivity());
                    isSearching = true;
                    if (phoneContactsAdapter != null) {
                        // Text made only of spaces passes the isEmpty check but fails this trimmed
                        // one. It therefore rebuilds the exist adapter from the full server list
                        // instead of filtering. For example, "  " resets the list, while " an"
                        // filters using " an" untrimmed.
                        if (etSearch.getText().toString().trim().length() > 0) {
                            phoneContactsAdapter.getFilter().filter(etSearch.getText().toString());
                            phoneContactsInviteAdapter.getFilter().filter(etSearch.getText().toString());

                        } else {
                           if (phonecontacts != null){
                               phoneContactsAdapter = new PhoneContactsAdapter(getActivity(), record.getData().getExist());
                               // Clearing the pool drops rows cached for the old adapter before
                               // the new one is installed.
                               phonecontacts.getRecycledViewPool().clear();
                               phonecontacts.setAdapter(phoneContactsAdapter.setClick(NewFragmentConatactData.this));
                           }
                        }

                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSearching = false;
                        }
                    }, 500);
                }

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action triggers a search. Returning false lets the
                // default handling of the action continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    app.fennoro.com.fennoro.utility.ProgressDialog.showProgress(getActivity());
                    isSearching = true;
                    if (phoneContactsAdapter != null) {
                        if (etSearch.getText().toString().trim().length() > 0) {
                            phoneContactsAdapter.getFilter().filter(etSearch.getText().toString());
                            phoneContactsInviteAdapter.getFilter().filter(etSearch.getText().toString());
                        } else {
                            if (phonecontacts != null){
                                phoneContactsAdapter = new PhoneContactsAdapter(getActivity(), record.getData().getExist());
                                phonecontacts.getRecycledViewPool().clear();
                                phonecontacts.setAdapter(phoneContactsAdapter.setClick(NewFragmentConatactData.this));
                            }

                        }

                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSearching = false;
                        }
                    }, 500);
                }
                return false;
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isSearching = true;
                // reset the filters once the search box has been cleared
                if (phoneContactsAdapter != null) {
                    // Non-empty edits do nothing here; filtering by typed text waits for the
                    // search text view or the search key.
                    if (s.toString().trim().length() <= 0) {

                        app.fennoro.com.fennoro.utility.ProgressDialog.showProgress(getActivity());
                        phoneContactsAdapter.getFilter().filter(etSearch.getText().toString());
                        phoneContactsInviteAdapter.getFilter().filter(etSearch.getText().toString());

                    }

                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSearching = false;
                    }
                }, 500);

            }
        });


    }

    /**
     * Returns the number from the first phone row whose display name contains name anywhere, using
     * SQL LIKE with % on both sides; for example, "Ann" also matches "Joanna". Returns "Unsaved"
     * when no row matches or the first row's number is null.
     */
    public String getPhoneNumber(String name, Context context) {
        String ret = null;
        String selection = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " like ?";
        String[] selectionArgs = new String[] { "%" + name + "%" };
        String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            ret = c.getString(0);
        }
        c.close();
        if(ret==null)
            ret = "Unsaved";
        return ret;
    }

    /**
     * Opens a bottom sheet prefilled with the tapped number, split into a country code and a
     * national part, and sends invite-user for the number as edited.
     */
    @Override
    public void onUserClickinvite(String number) {


        System.out.println("hhhhh---> "+number);


        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(R.layout.invite_pop);

        CountryCodePicker country_code=mBottomSheetDialog.findViewById(R.id.country_code);
        // Only numbers containing +1 or +91 set the picker; any other prefix leaves the picker's
        // default code.
        if(number.contains("+1"))
            country_code.setCountryForPhoneCode(1);
        if(number.contains("+91"))
            country_code.setCountryForPhoneCode(91);

        // For example, "+91 12345 67890" sets code 91 and leaves "1234567890". The replace calls
        // remove those prefixes and spaces wherever they occur in the text.
        String nationalNumber = number.replace("+91", "").replace("+1","").replace(" ","");
        final EditText edtPhone = mBottomSheetDialog.findViewById(R.id.edtPhone);
        TextView txtCancel = mBottomSheetDialog.findViewById(R.id.txtCancel);
        TextView txtInvite = mBottomSheetDialog.findViewById(R.id.txtInvite);

        edtPhone.setText(nationalNumber);

        txtInvite.setOnClickListener(view -> {

            // Input shorter than 8 characters is refused; for example, "1234567" has 7 and shows
            // "Invalid Phone Number".
            if (edtPhone.getText().toString().isEmpty()){
                Common.showToast(getActivity(), "Phone Number can't be empty.");
            }else if (edtPhone.getText().toString().length() < 8){
                Common.showToast(getActivity(), "Invalid Phone Number");
            }else {

                String internationalNumber;

                // getSelectedCountryCode gives the code without a plus sign, so "+" + "91" +
                // "1234567890" becomes "+911234567890".
                internationalNumber = "+" + country_code.getSelectedCountryCode()+edtPhone.getText().toString();

                serverRequestForInviteContactNumbers(internationalNumber);
                // The sheet closes only after a valid number has been sent; on a validation error
                // it stays open for correction.
                mBottomSheetDialog.dismiss();

            }

        });


        txtCancel.setOnClickListener(view -> mBottomSheetDialog.dismiss());

        mBottomSheetDialog.show();

    }

    /**
     * position indexes record's exist list, and that entry's user id is passed to the chat screen
     * as a string extra.
     */
    @Override
    public void onUserClick(int position) {

        Intent intent = new Intent(getActivity(), ChatMessageActivity.class);
        intent.putExtra("user_id", "" + record.getData().getExist().get(position).getUserId());
        getActivity().startActivity(intent);


    }

    /**
     * Sends one number with the user id as invite-user. Tag 124 means onSuccess only shows the
     * reply's message.
     */
    private void serverRequestForInviteContactNumbers(String number){

        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        baseRequestData = new BaseRequestData();
        baseRequestData.setTag(124);
        baseRequestData.setServiceType(2);

        requestedServiceDataModel.putQuery("user_id", "" + userData.getData().getUserId() );
        requestedServiceDataModel.putQuery("number", "" + number);
        baseRequestData.setApiType("invite-user");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();


    }

}
