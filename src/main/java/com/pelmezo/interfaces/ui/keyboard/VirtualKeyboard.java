/*
 * Builds an on-screen keyboard inside the host activity's window and attaches a listener object to
 * every key view. Typed characters and deletions go into one of three text fields, chosen by
 * keyboard_switch: 0 is the main input, 1 the command name and 2 the command body. Key indices
 * from the Thai, English and number layouts map to characters through the getTextForButton_*
 * tables, while shift, delete and the layout toggles swap which lite and full ConstraintLayouts
 * are visible. Saved commands live in itemList, which ends with an Add item, and are loaded from
 * and rewritten to items.json; sent slash commands also go into a horizontal history list.
 */
package com.pelmezo.interfaces.ui.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.interfaces.UI;
import com.pelmezo.samp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VirtualKeyboard
{

    ConstraintLayout keyboard_main, all_lang, lang_thai_lite_main, lang_thai_full_main,
            lang_eng_lite_main, lang_eng_full_main, lang_num_lite_main,
            lang_num_full_main, all_command;
    Button num, btn_period, btn_left, btn_right, btn_comma, btn_slash, btn_space,
            save, delete, cancel, clear_input_name, clear_input_command, close_input;
    ImageButton btn_lang, btn_enter, btn_lang_command, btn_terminal, btn_terminal_command;
    RecyclerView command;
    EditText editText = null, editName = null, editCommand = null;
    /**
     * statusshift selects the full (shifted) variant over the lite one, and statusnumlang means
     * the number layout replaces the letter layout. shift() flips statusshift, and
     * handleNumberKeyboardToggle() flips statusnumlang and clears statusshift.
     */
    private boolean statusshift = false, statusnumlang = false;
    public Activity activity;
    int LANG_THAI = 0;
    int LANG_ENG = 1;
    /**
     * show_type picks which letter layout shift() and handleNumberKeyboardToggle() act on; it
     * starts as LANG_THAI.
     */
    int show_type = LANG_THAI;
    /**
     * Mirrors keyboard_main's visibility: showkeyboard() sets it true and hidekeyboard() sets it
     * false.
     */
    public boolean isShow = false;
    LinearLayout main_input;

    ArrayList<CommandLine> command_lines = new ArrayList<>();
    /**
     * Within this class it is only ever assigned false, whenever the command grid is hidden or the
     * name/command editor opens.
     */
    boolean LANG_TERMINAL = false;

    private View inputContainer;


    private RecyclerView recyclerView;
    private CommandKeyboardAdapter adapter;
    /**
     * Holds saved commands (type 0) followed by an Add item (type 1) in the last slot.
     * handleSaveCommand relies on that slot when it inserts at size() - 1.
     */
    private List<ListItem> itemList;
    private File jsonFile;
    CommandHistoryAdapter adapterhistory;

    private int editingPosition = -1; // index of the item being edited
    /**
     * Decides whether Save replaces the item at editingPosition or inserts a new one, and whether
     * Delete does anything at all. clearInput() resets it to false.
     */
    private boolean isEditing = false;

    /**
     * Target field for key input: 0 is editText, 1 is editName and 2 is editCommand. Row5, delect
     * and send branch on it; the touch handlers, Visibilitynewcommand, handleEditItem and
     * clearInput set it.
     */
    private int keyboard_switch = 0;

    /**
     * Acts as Enter for whichever field is the target. On the name field it moves on to the
     * command field (switch becomes 2); on the command field it hides the key area all_lang; only
     * on the main field does it submit. Example: "/help" is added to the history and then passed
     * to UI.instance, while "hello" is sent without being recorded. Any other switch value does
     * nothing.
     */
    public void send(String text)
    {
        if (keyboard_switch == 1)
        {
            keyboard_switch = 2;
            editCommand.requestFocus();
        }
        else if(keyboard_switch == 2)
        {
            all_lang.setVisibility(View.GONE);
        }
        else if (keyboard_switch == 0)
        {
            if( text.startsWith("/")) adapterhistory.addItem(text);

            UI.instance.SendOnInputEnd(text);
            UI.instance.updateinput();
        }
    }

    /**
     * Returns key input to the main field and closes the name/command editor. editingPosition
     * keeps its old value, but it is not read while isEditing is false.
     */
    private void clearInput()
    {
        keyboard_switch = 0;

        editName.setText("");
        editCommand.setText("");
        inputContainer.setVisibility(View.GONE);
        isEditing = false;
    }

    /**
     * Keeps the Add item last by dropping a trailing type-1 item and appending a fresh one, so
     * repeated calls never stack Add items at the end. Only the last element is checked, so a
     * type-1 item anywhere else stays put. Every call triggers a full adapter refresh.
     */
    private void ensureAddButtonLast()
    {
        // ลบปุ่ม Add ชั่วคราว
        if (!itemList.isEmpty() && itemList.get(itemList.size() - 1).getType() == 1)
        {
            itemList.remove(itemList.size() - 1);
        }

        // เพิ่มปุ่ม Add ไว้ท้ายสุด
        itemList.add(new ListItem(1, "Add", ""));
        adapter.notifyDataSetChanged();
    }


    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("all")
    public VirtualKeyboard(Activity activity)
    {
        // The keyboard is inflated without a parent and laid over the activity's content at full
        // size (-1 is MATCH_PARENT in both directions). It stays hidden until showkeyboard().
        keyboard_main = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.keyboard, null);
        activity.addContentView(keyboard_main, new FrameLayout.LayoutParams(-1, -1));
        keyboard_main.setVisibility(View.GONE);

        // These lookups go through the activity, so they must come after addContentView above,
        // once the inflated views are part of the window.
        all_lang = activity.findViewById(R.id.all_lang);

        editText = activity.findViewById(R.id.main_et_input);

        lang_thai_lite_main = activity.findViewById(R.id.lang_thai_lite_main);
        lang_thai_full_main = activity.findViewById(R.id.lang_thai_full_main);

        lang_eng_lite_main = activity.findViewById(R.id.lang_eng_lite_main);
        lang_eng_full_main = activity.findViewById(R.id.lang_eng_full_main);

        lang_num_lite_main = activity.findViewById(R.id.lang_num_lite_main);
        lang_num_full_main = activity.findViewById(R.id.lang_num_full_main);

        all_command = activity.findViewById(R.id.all_command);

        btn_period = activity.findViewById(R.id.btn_period);
        // The numbers passed here line up with Row5's type codes: 0 period, 1 '<', 2 '>', 3 comma,
        // 4 slash and 5 space.
        btn_period.setOnClickListener(new ActivityActionClickListener(this, activity, 0));
        btn_left = activity.findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new ActivityActionClickListener(this, activity, 1));
        btn_right = activity.findViewById(R.id.btn_right);  
        btn_right.setOnClickListener(new ActivityActionClickListener(this, activity, 2));
        btn_comma = activity.findViewById(R.id.btn_comma);
        btn_comma.setOnClickListener(new ActivityActionClickListener(this, activity, 3));
        btn_slash = activity.findViewById(R.id.btn_slash);
        btn_slash.setOnClickListener(new ActivityActionClickListener(this, activity, 4));

        btn_space = activity.findViewById(R.id.btn_space);
        btn_space.setOnClickListener(new ActivityActionClickListener(this, activity, 5));

        btn_enter = activity.findViewById(R.id.btn_enter);
        // ActionClickListener gets a different code for each button: 0 here for Enter, 4 for the
        // number toggle, and 1, 2 and 3 for Save, Cancel and Delete near the end of the
        // constructor.
        btn_enter.setOnClickListener(new ActionClickListener(this, 0));


        // saved commands
        recyclerView = activity.findViewById(R.id.recyclerView);

        // command create
        editName = activity.findViewById(R.id.input_terminal_name);
        editCommand = activity.findViewById(R.id.input_terminal_command);
        inputContainer = activity.findViewById(R.id.inputContainer);
        save = activity.findViewById(R.id.command_save);
        delete = activity.findViewById(R.id.command_delete);
        cancel = activity.findViewById(R.id.command_cancel);

        main_input = activity.findViewById(R.id.main_input);

        clear_input_name = activity.findViewById(R.id.clear_input_name);
        clear_input_command = activity.findViewById(R.id.clear_input_command);

        // command history
        command = activity.findViewById(R.id.command);

        // Reads SAMP/settings.json under the app's external files directory only to pass
        // gui.Keyboard to UI.instance. The file is read with a single read() into a buffer sized
        // by available(). Any I/O or JSON error shows a toast and skips updateKeyBoard.
        File file = new File(activity.getExternalFilesDir(null).getAbsolutePath() + "/SAMP/settings.json");
        if(file.exists())
        {
            try {
                FileInputStream fis = new FileInputStream(file);
                int size = fis.available();
                byte[] buffer = new byte[size];
                fis.read(buffer);
                fis.close();
                String json = new String(buffer, "UTF-8");

                JSONObject jsonObject = new JSONObject(json);

                JSONObject gui = jsonObject.optJSONObject("gui");
                // A missing "gui" object is replaced by an empty one, so optBoolean below yields
                // false instead of failing on null.
                if (gui == null) {
                    gui = new JSONObject();
                }

                boolean keyboard = gui.optBoolean("Keyboard", false);

                UI.instance.updateKeyBoard(keyboard);
            }
            catch (Exception e)
            {
                Toast.makeText(activity.getApplicationContext(), "An error occurred while reading the file.", Toast.LENGTH_SHORT).show();
            }
        }

        close_input = activity.findViewById(R.id.close_input);
        close_input.setOnClickListener(new ClearInputClickListener(this));

        clear_input_name.setOnClickListener(new ClearNameClickListener(this)); 
        clear_input_command.setOnClickListener(new ClearCommandClickListener(this)); 


        // Language select 
        btn_lang = activity.findViewById(R.id.btn_lang);
        btn_lang.setOnClickListener(new LanguageToggleClickListener(this));

        btn_lang_command = activity.findViewById(R.id.btn_lang_command); 
        btn_lang_command.setOnClickListener(new ModeSwitchClickListener(this));

        btn_terminal = activity.findViewById(R.id.btn_terminal);
        btn_terminal.setOnClickListener(new TerminalModeClickListener(this));

        btn_terminal_command = activity.findViewById(R.id.btn_terminal_command); 
        btn_terminal_command.setOnClickListener(new CloseAllCommandListener(this));


        // Main keyboard
        editText.setShowSoftInputOnFocus(false); 
        editText.setOnTouchListener(new TouchActionListener(this, 0));
        editText.addTextChangedListener(new CloseInputWatcher(this));

        editName.setShowSoftInputOnFocus(false); 
        editName.setOnTouchListener(new TouchActionListener(this, 1));
        editName.addTextChangedListener(new ClearNameWatcher(this)); 

        editCommand.setShowSoftInputOnFocus(false); 
        editCommand.setOnTouchListener(new TouchActionListener(this, 2));
        editCommand.addTextChangedListener(new ClearCommandWatcher(this)); 

        // number layout toggle
        num = activity.findViewById(R.id.btn_num_lang);
        num.setOnClickListener(new ActionClickListener(this, 4));

        // language thai
        for(int i_lang_thai = 0; i_lang_thai <= 95; ++i_lang_thai)
        {
            String buttonId = "btn_" + i_lang_thai + "_thai";
            int buttonResId = activity.getResources().getIdentifier(buttonId, "id", activity.getPackageName());

            if(i_lang_thai == 36 || i_lang_thai == 47 || i_lang_thai == 84 || i_lang_thai == 95)
            {
                ImageButton imageButton = activity.findViewById(buttonResId);
                imageButton.setOnClickListener(new FactionAnimClickListener(this, activity, i_lang_thai));
            }
            else
            {   
                Button dynamicButton = activity.findViewById(buttonResId);
                String text = getTextForButton_thai(i_lang_thai);
                dynamicButton.setOnClickListener(new ShiftKeyClickListener(this, activity, i_lang_thai, text));
            }
        }
        
        // language eng
        for(int i_lang_eng = 0; i_lang_eng <= 75; ++i_lang_eng)
        {
            String buttonId = "btn_" + i_lang_eng + "_eng";
            int buttonResId = activity.getResources().getIdentifier(buttonId, "id", activity.getPackageName());

            if(i_lang_eng == 19 || i_lang_eng == 27 || i_lang_eng == 47 || i_lang_eng == 55)
            {
                ImageButton imageButton = activity.findViewById(buttonResId);
                imageButton.setOnClickListener(new FactionClickListener(this, activity, i_lang_eng));
            }
            else
            {   
                Button dynamicButton = activity.findViewById(buttonResId);
                String text = getTextForButton_eng(i_lang_eng);
                dynamicButton.setOnClickListener(new LetterKeyClickListener(this, activity, i_lang_eng, text));
            }
        }

        // language number
        for(int i_lang_num = 0; i_lang_num <= 77; ++i_lang_num)
        {
            String buttonId = "btn_" + i_lang_num + "_num";
            int buttonResId = activity.getResources().getIdentifier(buttonId, "id", activity.getPackageName());

            if(i_lang_num == 28 || i_lang_num == 57)
            {
                ImageButton imageButton = activity.findViewById(buttonResId);
                imageButton.setOnClickListener(new FactionSwitchClickListener(this, activity, i_lang_num));
            } 
            else if(i_lang_num == 20 || i_lang_num == 49)
            {
                Button dynamicButton = activity.findViewById(buttonResId);
                dynamicButton.setOnClickListener(new FactionSwitchAltClickListener(this, activity, i_lang_num));
            }
            else
            {
                Button dynamicButton = activity.findViewById(buttonResId);
                String text = getTextForButton_num(i_lang_num); 
                dynamicButton.setOnClickListener(new TextInsertClickListener(this, activity, text)); 
            }
        } 

        // Sent slash commands appear in a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        command.setLayoutManager(layoutManager);

        // command_lines is replaced with a fresh list here, and that same list object is handed to
        // the history adapter.
        command_lines = new ArrayList<>();
        adapterhistory = new CommandHistoryAdapter(this, activity, command, command_lines);
        command.setAdapter(adapterhistory);

        // saved commands

        itemList = new ArrayList<>();
        // The adapter must exist before loadItems() runs, because loadItems ends in
        // ensureAddButtonLast, which calls adapter.notifyDataSetChanged().
        adapter = new CommandKeyboardAdapter(itemList, new KeyboardCallbacks(this), new KeyboardCallbacks(this));

        // Saved commands, including the trailing Add item, are shown three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);

        // jsonFile must be set before loadItems() reads it on the next line.
        jsonFile = new File(activity.getExternalFilesDir(null).getAbsolutePath(), "items.json");

        loadItems();

        save.setOnClickListener(new ActionClickListener(this, 1));
        cancel.setOnClickListener(new ActionClickListener(this, 2));

        delete.setOnClickListener( new ActionClickListener(this, 3));
    }


    /**
     * Maps a Thai-layout key index to the text it inserts. Indices without a case, such as 47, 84
     * and 95, return an empty string.
     */
    private String getTextForButton_thai(int i_lang_thai)
    {
        switch (i_lang_thai)
        {
            case 0: return "ๅ";
            case 1: return "/";
            case 2: return "_";
            case 3: return "ภ";
            case 4: return "ถ";
            case 5: return "ุ";
            case 6: return "ึ";
            case 7: return "ค";
            case 8: return "ต";
            case 9: return "จ";
            case 10: return "ข";
            case 11: return "ช";
            case 12: return "ๆ";
            case 13: return "ไ";
            case 14: return "ำ";
            case 15: return "พ";
            case 16: return "ะ";
            case 17: return "ั";
            case 18: return "ี";
            case 19: return "ร";
            case 20: return "น";
            case 21: return "ย";
            case 22: return "บ";
            case 23: return "ล";
            case 24: return "ฟ";
            case 25: return "ห";
            case 26: return "ก"; 
            case 27: return "ด"; 
            case 28: return "เ"; 
            case 29: return "้"; 
            case 30: return "่"; 
            case 31: return "า"; 
            case 32: return "ส"; 
            case 33: return "ว"; 
            case 34: return "ง"; 
            case 35: return "ฃ";  
            case 36: return "SHIFT"; 
            case 37: return "ผ"; 
            case 38: return "ป"; 
            case 39: return "แ"; 
            case 40: return "อ"; 
            case 41: return "ิ"; 
            case 42: return "ื"; 
            case 43: return "ท"; 
            case 44: return "ม"; 
            case 45: return "ใ"; 
            case 46: return "ฝ"; 
            case 48: return "+"; 
            case 49: return "๑"; 
            case 50: return "๒"; 
            case 51: return "๓"; 
            case 52: return "๔"; 
            case 53: return "ู"; 
            case 54: return "฿"; 
            case 55: return "๕"; 
            case 56: return "๖"; 
            case 57: return "๗"; 
            case 58: return "๘"; 
            case 59: return "๙";
            case 60: return "๐";
            case 61: return "\"";
            case 62: return "ฎ";
            case 63: return "ฑ";
            case 64: return "ธ";
            case 65: return "ํ";
            case 66: return "๊";
            case 67: return "ณ";
            case 68: return "ฯ";
            case 69: return "ญ";
            case 70: return "ฐ";  
            case 71: return ",";
            case 72: return "ฤ";
            case 73: return "ฆ";
            case 74: return "ฏ";
            case 75: return "โ";
            case 76: return "ฌ";
            case 77: return "็";
            case 78: return "๋";
            case 79: return "ษ";
            case 80: return "ศ";
            case 81: return "ซ";
            case 82: return ".";
            case 83: return "ฅ";
            case 85: return "("; 
            case 86: return ")"; 
            case 87: return "ฉ"; 
            case 88: return "ฮ"; 
            case 89: return "ฺ"; 
            case 90: return "์"; 
            case 91: return "?"; 
            case 92: return "ฒ"; 
            case 93: return "ฬ"; 
            case 94: return "ฦ"; 
            default: return "";
        }
    }

    /**
     * Indices 0 to 26 give the lowercase rows and 28 to 54 the same letters in uppercase (28 gives
     * "Q"). Both 56 to 65 and 66 to 75 give the digits 1 through 0. Gaps such as 19, 27, 47 and 55
     * return an empty string.
     */
    private String getTextForButton_eng(int i_lang_eng)
    {
        switch (i_lang_eng)
        {
            case 0: return "q";
            case 1: return "w";
            case 2: return "e";
            case 3: return "r";
            case 4: return "t";
            case 5: return "y";
            case 6: return "u";
            case 7: return "i";
            case 8: return "o";
            case 9: return "p";
            case 10: return "a";
            case 11: return "s";
            case 12: return "d";
            case 13: return "f";
            case 14: return "g";
            case 15: return "h";
            case 16: return "j";
            case 17: return "k";
            case 18: return "l";
            case 20: return "z";
            case 21: return "x";
            case 22: return "c";
            case 23: return "v";
            case 24: return "b";
            case 25: return "n";
            case 26: return "m";
            case 28: return "Q"; 
            case 29: return "W"; 
            case 30: return "E"; 
            case 31: return "R"; 
            case 32: return "T"; 
            case 33: return "Y"; 
            case 34: return "U"; 
            case 35: return "I"; 
            case 36: return "O";  
            case 37: return "P"; 
            case 38: return "A"; 
            case 39: return "S"; 
            case 40: return "D"; 
            case 41: return "F"; 
            case 42: return "G"; 
            case 43: return "H"; 
            case 44: return "J"; 
            case 45: return "K"; 
            case 46: return "L"; 
            case 48: return "Z"; 
            case 49: return "X"; 
            case 50: return "C"; 
            case 51: return "V"; 
            case 52: return "B";  
            case 53: return "N";  
            case 54: return "M"; 
            case 56: return "1";
            case 57: return "2";
            case 58: return "3";
            case 59: return "4";
            case 60: return "5";
            case 61: return "6";
            case 62: return "7";
            case 63: return "8";
            case 64: return "9";
            case 65: return "0";  
            case 66: return "1";
            case 67: return "2";
            case 68: return "3";
            case 69: return "4";
            case 70: return "5";  
            case 71: return "6";
            case 72: return "7";
            case 73: return "8";
            case 74: return "9";
            case 75: return "0";  
            default: return "";
        }
    }
     
    /**
     * Indices 0 to 9 give digits, 10 to 57 give symbols, and 58 to 77 give two runs of Thai digits
     * from ๑ to ๐. The gaps 20, 28 and 49 return an empty string.
     */
    private String getTextForButton_num(int i_lang_num)
    {
        switch (i_lang_num)
        {
            case 0: return "0";
            case 1: return "1";
            case 2: return "2";
            case 3: return "3";
            case 4: return "4";
            case 5: return "5";
            case 6: return "6";
            case 7: return "7";
            case 8: return "8";
            case 9: return "9";
            case 10: return "@";
            case 11: return "#";
            case 12: return "฿";
            case 13: return "_";
            case 14: return "&";
            case 15: return "-";
            case 16: return "+";
            case 17: return "(";
            case 18: return ")";
            case 19: return "/";

            case 21: return "*";
            case 22: return "\"";
            case 23: return "'";
            case 24: return ":";
            case 25: return ";";
            case 26: return "!";
            case 27: return "?";
            case 29: return "~";
            case 30: return "`";
            case 31: return "|";
            case 32: return "•";
            case 33: return "√";
            case 34: return "π";
            case 35: return "÷";
            case 36: return "×";  
            case 37: return "§"; 
            case 38: return "∆"; 
            case 39: return "£"; 
            case 40: return "€"; 
            case 41: return "$"; 
            case 42: return "¢"; 
            case 43: return "^"; 
            case 44: return "°"; 
            case 45: return "="; 
            case 46: return "{"; 
            case 47: return "}"; 
            case 48: return "\\"; 
            case 50: return "%"; 
            case 51: return "©";
            case 52: return "®";
            case 53: return "™";
            case 54: return "✓";
            case 55: return "[";
            case 56: return "]";  
            case 57: return "}";
            case 58: return "๑";
            case 59: return "๒";
            case 60: return "๓";
            case 61: return "๔";
            case 62: return "๕";
            case 63: return "๖";
            case 64: return "๗";
            case 65: return "๘";
            case 66: return "๙";
            case 67: return "๐";
            case 68: return "๑";
            case 69: return "๒";
            case 70: return "๓";
            case 71: return "๔";
            case 72: return "๕";
            case 73: return "๖";
            case 74: return "๗";
            case 75: return "๘";
            case 76: return "๙";
            case 77: return "๐";
            default: return "";
        }
    }


    /**
     * These static entry points take the keyboard instance explicitly, so code outside this class
     * can reach its private handlers and flags. handleThaiKey forwards a key index to
     * faction_button_thai.
     */
    public static void handleThaiKey(VirtualKeyboard instance, int keyType)
    {
        instance.faction_button_thai(keyType);
    } 

    public static void handleEngKey(VirtualKeyboard instance, int keyType)
    {
        instance.faction_button_eng(keyType);
    }

    public static void handleNumKey(VirtualKeyboard instance, int keyType)
    {
        instance.faction_button_num(keyType);
    } 

    public static void saveCommand(VirtualKeyboard instance, View v)
    {
        instance.handleSaveCommand(v);
    }

    public static void sendText(VirtualKeyboard instance, View v)
    {
        instance.handleSendText(v);
    }

    public static void deleteCommand(VirtualKeyboard instance, View v)
    {
        instance.handleDeleteCommand(v);
    }

    public static void editItem(VirtualKeyboard instance, int position, ListItem item)
    {
        instance.handleEditItem(position, item);
    }

    public static void pressRightKey(VirtualKeyboard instance, Activity activity, View v)
    {
        instance.handleRightKey(activity, v);
    }

    public static boolean touchCommandInput(VirtualKeyboard instance, View v, MotionEvent event)
    {
        return instance.handleTouchCommandLanguage(v, event);
    }

    public static boolean touchNameInput(VirtualKeyboard instance, View v, MotionEvent event)
    {
        return instance.handleTouchNameLanguage(v, event);
    }

    public static void showNewCommand(VirtualKeyboard instance)
    {
        instance.handleShowNewCommand();
    }

    public static void pressLeftKey(VirtualKeyboard instance, Activity activity, View v)
    {
        instance.handleLeftKey(activity, v);
    }

    public static void pressCommaKey(VirtualKeyboard instance, Activity activity, View v)
    {
        instance.handleCommaKey(activity, v);
    }

    public static void pressSpaceKey(VirtualKeyboard instance, Activity activity, View v)
    {
        instance.handleSpaceKey(activity, v);
    }

    public static void toggleNumberKeyboard(VirtualKeyboard instance, View v)
    {
        instance.handleNumberKeyboardToggle(v);
    }

    public static void pressPeriodKey(VirtualKeyboard instance, Activity activity, View v)
    {
        instance.handlePeriodKey(activity, v);
    }

    public static void cancelInput(VirtualKeyboard instance, View v)
    {
        instance.handleCancelInput(v);
    }

    public static void pressSlashKey(VirtualKeyboard instance, Activity activity, View v)
    {
        instance.handleSlashKey(activity, v);
    }

    public static boolean touchMainInput(VirtualKeyboard instance, View v, MotionEvent event)
    {
        return instance.handleTouchMainLanguage(v, event);
    }

    /**
     * Accessors for keyboard_switch, statusnumlang and statusshift. setKeyboardSwitch stores the
     * value as given, without checking it against 0 to 2.
     */
    public static int getKeyboardSwitch(VirtualKeyboard instance)
    {
        return instance.keyboard_switch;
    }

    public static boolean isNumLang(VirtualKeyboard instance)
    {
        return instance.statusnumlang;
    }

    public static boolean isShift(VirtualKeyboard instance)
    {
        return instance.statusshift;
    }

    public static void setKeyboardSwitch(VirtualKeyboard instance, int value)
    {
        instance.keyboard_switch = value;
    }

    /**
     * resetNumLang and resetShift only clear their flags; unlike shift() and
     * handleNumberKeyboardToggle(), they change no view visibility.
     */
    public static void resetNumLang(VirtualKeyboard instance)
    {
        instance.statusnumlang = false;
    }

    public static void resetShift(VirtualKeyboard instance)
    {
        instance.statusshift = false;
    }



    /**
     * Only the image-key indices act: 36 and 84 toggle shift, 47 and 95 delete, and any other
     * index is ignored.
     */
    private void faction_button_thai(int keyType)
    {
        switch (keyType)
        {
            case 36:
            case 84:
                shift();
                break;
            case 47: // Delete
            case 95: // Delete
                delect();
                break;
        }
    }

    /**
     * English layout: 19 and 47 toggle shift, 27 and 55 delete, and other indices are ignored.
     */
    private void faction_button_eng(int keyType)
    {
        switch (keyType)
        {
            case 19:
            case 47:
                shift();
                break;

            case 27: // Delete
            case 55: // Delete
                delect();
                break;
        }
    }

    /**
     * Number layout: 20 and 49 toggle shift, 28 and 57 delete, and other indices are ignored.
     */
    private void faction_button_num(int keyType)
    {
        switch (keyType)
        {
            case 20:
            case 49:
                shift();
                break;

            case 28: // Delete
            case 57: // Delete
                delect();
                break;
        }
    }


    /**
     * Type codes 0 to 5 map to ".", "<", ">", ",", "/" and a space; an unknown code inserts an
     * empty string. The text goes in at the selection start, so a selected range is kept and the
     * character lands before it. A keyboard_switch value outside 0 to 2 inserts nothing.
     */
    public void Row5(int type) // inserts the row-5 key character into the active field
    {
        String c = "";
        switch (type)
        {
            case 0:
                c = ".";
                break;
            case 1:
                c = "<";
                break;
            case 2:
                c = ">";
                break;
            case 3:
                c = ",";
                break;
            case 4:
                c = "/";
                break;
            case 5:
                c = " ";
                break;
        }

        if (keyboard_switch == 0)
        {
            editText.getText().insert(editText.getSelectionStart(), c);
        }
        else if (keyboard_switch == 1)
        {
            editName.getText().insert(editName.getSelectionStart(), c);
        }
        else if (keyboard_switch == 2)
        {
            editCommand.getText().insert(editCommand.getSelectionStart(), c);
        }

    }

    /**
     * Opens the editor for a new command: the main input row and command grid are hidden, Delete
     * is hidden, and key input targets the name field (switch 1).
     */
    public void Visibilitynewcommand()
    {
        inputContainer.setVisibility( View.VISIBLE );
        main_input.setVisibility(View.GONE);
        all_command.setVisibility( View.GONE );
        delete.setVisibility( View.GONE );

        LANG_TERMINAL = false;
        keyboard_switch = 1;
    }


    /**
     * Removes text from the field chosen by keyboard_switch, falling back to the main field for
     * unknown values. A selection is deleted whole; otherwise one char before the cursor goes,
     * e.g. cursor 5 in "hello" leaves "hell", and at position 0 nothing changes. Exactly one
     * UTF-16 char is removed, so a Thai vowel or tone mark is deleted separately from its base
     * consonant.
     */
    public void delect() // Button Deleted
    {
        EditText e;

        if (keyboard_switch == 0)
        {
            e = editText;
        }
        else if(keyboard_switch == 1)
        {
            e = editName;
        }
        else if(keyboard_switch == 2)
        {
            e = editCommand;
        }
        else
        {
            e = editText;
        }

        int start = e.getSelectionStart();
        int end = e.getSelectionEnd();

        if (start != end)
        {
            e.getText().delete(start, end);
        }
        else if (start > 0) {
            e.getText().delete(start - 1, start);
        }

    }

    /**
     * Hides the view only. Field contents and layout flags are left as they are, whereas
     * showkeyboard() clears the main field.
     */
    public void hidekeyboard() // Hide keyboard.
    {
        keyboard_main.setVisibility( View.GONE );
        isShow = false;
    }

    /**
     * After statusshift flips, shift_1 goes to the lite view and shift_2 to the full one. Going
     * from false to true, the lite layout becomes GONE and the full one VISIBLE. In number mode
     * the period and comma keys also give way to the '<' and '>' keys. Outside number mode, a
     * show_type other than LANG_THAI or LANG_ENG changes only the flag.
     */
    public void shift() // Button shift
    {
        statusshift = !statusshift;
        int shift_1;
        int shift_2;

        if(statusshift)
        {
            shift_1 = View.GONE; // normal
            shift_2 = View.VISIBLE;
        }
        else
        {
            shift_1 = View.VISIBLE;
            shift_2 = View.GONE;
        }
        if (statusnumlang)
        {
            lang_num_lite_main.setVisibility(shift_1);
            lang_num_full_main.setVisibility(shift_2);

            btn_period.setVisibility(shift_1);
            btn_comma.setVisibility(shift_1);
            btn_left.setVisibility(shift_2);
            btn_right.setVisibility(shift_2);
            
        }
        else
        {
            if(show_type == LANG_THAI)
            {
                lang_thai_lite_main.setVisibility(shift_1);
                lang_thai_full_main.setVisibility(shift_2);
            }
            else if(show_type == LANG_ENG)
            {
                lang_eng_lite_main.setVisibility(shift_1);
                lang_eng_full_main.setVisibility(shift_2);
            }
        }
    }

    /**
     * Each row-5 handler plays the key-press animation on the tapped view, then inserts its
     * character through Row5 with its own type code.
     */
    private void handlePeriodKey(Activity activity, View v){
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.button_keyboard));
        Row5(0);
    }

    private void handleLeftKey(Activity activity, View v){
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.button_keyboard));
        Row5(1);
    }

    private void handleRightKey(Activity activity, View v){
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.button_keyboard));
        Row5(2);
    }

    private void handleCommaKey(Activity activity, View v){
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.button_keyboard));
        Row5(3);
    }

    private void handleSlashKey(Activity activity, View v){
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.button_keyboard));
        Row5(4);
    }

    private void handleSpaceKey(Activity activity, View v){
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.button_keyboard));
        Row5(5);
    }

    /**
     * The language and period keys are shown or hidden from statusnumlang before it flips: leaving
     * number mode (true) shows them, entering it hides them. Shift is cleared and both full
     * variants are hidden, so the toggle always lands on a lite layout. While in number mode the
     * label reads "กขค" on Thai or "ABC" on English, and "123" otherwise.
     */
    private void handleNumberKeyboardToggle(View v){
        btn_lang.setVisibility(statusnumlang ? View.VISIBLE : View.GONE);
        btn_period.setVisibility(statusnumlang ? View.GONE : View.VISIBLE);
        btn_comma.setVisibility(View.VISIBLE);
        btn_left.setVisibility(View.GONE);
        btn_right.setVisibility(View.GONE);
        statusshift = false;

        if(show_type == LANG_THAI || show_type == LANG_ENG)
        {
            statusnumlang = !statusnumlang;

            if(show_type == LANG_THAI) num.setText(statusnumlang ? "กขค" : "123");
            else num.setText(statusnumlang ? "ABC" : "123");
                
            lang_num_lite_main.setVisibility(statusnumlang ? View.VISIBLE : View.GONE);
            lang_num_full_main.setVisibility(View.GONE);

            if(show_type == LANG_THAI)
            {
                lang_thai_lite_main.setVisibility(statusnumlang ? View.GONE : View.VISIBLE);
                lang_thai_full_main.setVisibility(View.GONE);
            }
            else
            {
                lang_eng_lite_main.setVisibility(statusnumlang ? View.GONE : View.VISIBLE);
                lang_eng_full_main.setVisibility(View.GONE);
            }
        }
    }

    private void handleShowNewCommand(){
        Visibilitynewcommand();
    }

    /**
     * Fills the editor from an existing item and records its position, so Save replaces that item
     * and Delete removes it. Delete is shown here, unlike for a new command.
     */
    private void handleEditItem(int position, ListItem item){
        editName.setText(item.getName());
        editCommand.setText(item.getCommand());
        inputContainer.setVisibility(View.VISIBLE);
        delete.setVisibility(View.VISIBLE);
        all_command.setVisibility(View.GONE);
        LANG_TERMINAL = false;
        keyboard_switch = 1;
        editingPosition = position;
        isEditing = true;
    }

    /**
     * Both fields are trimmed, and an empty name or command returns at once with the editor still
     * open. A new item goes in at size() - 1, just before the Add item: [A, B, Add] becomes [A, B,
     * C, Add]. After that, updateJson persists the list, clearInput closes the editor and
     * ensureAddButtonLast refreshes the grid.
     */
    private void handleSaveCommand(View v){
        String name = editName.getText().toString().trim();
        String command = editCommand.getText().toString().trim();
        if (name.isEmpty() || command.isEmpty()) return;

        ListItem item = new ListItem(0, name, command);

        if (isEditing)
        {
            adapter.updateItem(editingPosition, item);
        }
        else
        {
            itemList.add(itemList.size() - 1, item); // ใส่ก่อนปุ่ม Add เสมอ
        }

        updateJson();
        clearInput();
        ensureAddButtonLast();
        UI.instance.updateinput();
    }

    private void handleCancelInput(View v){
        clearInput();
        UI.instance.updateinput();
    }

    /**
     * Acts only while an existing item is being edited and does nothing otherwise. Removal goes
     * through the adapter, followed by the same persist, close and refresh steps as Save.
     */
    private void handleDeleteCommand(View v){
        if (isEditing)
        {
            adapter.removeItem(editingPosition);
            updateJson();
            clearInput();
            ensureAddButtonLast();
            UI.instance.updateinput();
        }
    }

    private void handleSendText(View v){
        send(editText.getText().toString());
    }

    /**
     * On finger up, marks the main field as the target. Returning false leaves the event
     * unconsumed, so the EditText still handles the touch itself, for example to place the cursor.
     */
    private boolean handleTouchMainLanguage(View v, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            v.performClick();
            keyboard_switch = 0;
        }
        return false;
    }

    /**
     * Besides targeting the name field, this shows all_lang again in case send() hid it on Enter
     * from the command field.
     */
    private boolean handleTouchNameLanguage(View v, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            v.performClick();
            keyboard_switch = 1;
            if(all_lang.getVisibility() == View.GONE)
            {
                all_lang.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    /**
     * Same as the name handler, but makes the command field (switch 2) the target.
     */
    private boolean handleTouchCommandLanguage(View v, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            v.performClick();
            keyboard_switch = 2;
            if(all_lang.getVisibility() == View.GONE)
            {
                all_lang.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    /**
     * Rebuilds itemList from items.json, where each element needs string "name" and "command"
     * values. A missing file leaves only the Add item. A read error or bad element is logged, and
     * the items parsed before the failure stay in the list. ensureAddButtonLast runs in every
     * case, so the list ends with Add and the grid is refreshed.
     */
    private void loadItems()
    {
        itemList.clear();

        if (jsonFile.exists())
        {
            try {
                String json = null;
                // Files needs Android O; older versions read the file through a stream.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    json = new String(Files.readAllBytes(jsonFile.toPath()));
                } else {
                    try (FileInputStream in = new FileInputStream(jsonFile)) {
                        // The buffer is sized by available() and filled by a single read(), the
                        // same way the constructor reads settings.json.
                        byte[] buffer = new byte[in.available()];
                        in.read(buffer);
                        json = new String(buffer);
                    }
                }

                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String name = obj.getString("name");
                    String command = obj.getString("command");
                    // Every loaded entry becomes a type-0 item, the type that updateJson writes
                    // back out.
                    itemList.add(new ListItem(0, name, command));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ensureAddButtonLast(); // ✅ เพิ่มปุ่ม Add ไว้ท้ายสุดเสมอ
    }

    /**
     * Writes only type-0 items, so the Add item is never saved, as an array of {name, command}
     * objects indented by 4 spaces. The file is overwritten on each call. Failures are only
     * logged, so the in-memory list can then differ from the file.
     */
    private void updateJson() 
    {
        try {
            JSONArray array = new JSONArray();
            for (ListItem item : itemList) 
            {
                if (item.getType() == 0)
                {
                    JSONObject obj = new JSONObject();            
                    obj.put("name", item.getName());
                    obj.put("command", item.getCommand());
                    array.put(obj);
                }
            }

            try (FileWriter writer = new FileWriter(jsonFile)) 
            {
                writer.write(array.toString(4));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every show starts from an empty main field with the key area visible, the command grid
     * closed and the main input row shown, whatever state the last session left behind.
     */
    public void showkeyboard() // show keyboard
    {
        editText.setText( "" );
        keyboard_main.setVisibility( View.VISIBLE );
        isShow = true;
        if(all_lang.getVisibility() == View.GONE)
        {
            all_lang.setVisibility(View.VISIBLE);
        }
        if( all_command.getVisibility() == View.VISIBLE )
        {
            LANG_TERMINAL = false;
            all_command.setVisibility( View.GONE );
        }
        if( main_input.getVisibility() == View.GONE )
        {
            main_input.setVisibility( View.VISIBLE );
        }

    }
}
