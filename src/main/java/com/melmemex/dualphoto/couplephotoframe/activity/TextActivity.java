/*
 * Lets the user type a piece of text, style it, and send the text and its style back to the
 * activity that opened this screen. onCreate sets the layout, then calls findViews, loadFonts and
 * setListeners in that order. The chosen font, bold, italic, underline and colour are kept in
 * fields (typeface, typefaceStyle, paintFlags, textColor, fontPath) and applied to textEdit as
 * each one changes. Pressing save puts those fields into a result Intent with code 1 and finishes
 * the activity.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmemex.dualphoto.couplephotoframe.R;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.util.ArrayList;

@SuppressLint({"InflateParams", "ClickableViewAccessibility", "ResourceAsColor"})
public class TextActivity extends Activity implements OnClickListener{

	private Button boldButton, italicButton, underlineButton;
	// Asset path of the chosen font, such as "fonts/3.ttf". It stays empty until a font row is
	// tapped and is sent on save as "fontStyle".
	private String fontPath = "";
	private EditText textEdit, editText;
	// Toggle states of the three style buttons; onClick combines them into typefaceStyle.
	private boolean boldOn = false, italicOn = false, underlineOn = false;
	private ImageView colorButton;
	// Reapplied to textEdit's text and hint on every style toggle and sent on save. It starts
	// white and changes only when OK is pressed in the colour dialog.
	private int textColor = Color.WHITE;
	private LinearLayout subMenus;
	private ImageView textButton, saveButton;

	private ArrayList<TextView> fontViews;
	private Typeface typeface = null;
	// typefaceStyle holds a Typeface style constant and starts at 0, Typeface.NORMAL. paintFlags
	// is either 0 or Paint.UNDERLINE_TEXT_FLAG and is reported on save as "underLine".
	private int typefaceStyle, paintFlags = 0;

	/**
	 * Finds Views
	 */
	private void findViews(){
		// Must exist before loadFonts runs, because it adds each preview TextView to this list.
		fontViews = new ArrayList<TextView>();
		textEdit = (EditText) findViewById(R.id.edtText);
		editText = (EditText) findViewById(R.id.edtEditText);
		colorButton = (ImageView) findViewById(R.id.imgColor);
		saveButton = (ImageView) findViewById(R.id.imgSave);
		subMenus = (LinearLayout) findViewById(R.id.llTextSubMenus);
		textButton = (ImageView) findViewById(R.id.imgText);
		boldButton = (Button) findViewById(R.id.bold_btn);
		italicButton = (Button) findViewById(R.id.italic_btn);
		underlineButton = (Button) findViewById(R.id.underline_btn);
	}

	/**
	 * Loads fonts
	 */
	private void loadFonts(){
		TextView fontText;
		View font;
		LinearLayout llChooseFont;
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Builds 21 preview rows from the assets fonts/1.ttf to fonts/21.ttf (i = 0 loads
		// "fonts/1.ttf"). Each row shows "ABC" in its own font and is added to subMenus.
		for (int i = 0; i < 21; i++) {
			font =  mInflater.inflate(R.layout.font_inflater,  null);
			llChooseFont = (LinearLayout) font.findViewById(R.id.llChooseFontForFontInflater);
			Typeface preview = Typeface.createFromAsset(getAssets(), "fonts/" + (i + 1) + ".ttf");
			fontText = (TextView) font.findViewById(R.id.tvFontForFontInflater);
			// Only the first preview's text gets this listener, and a tap on it hides the font
			// submenu.
			if(i == 0){
				fontText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						subMenus.setVisibility(View.GONE);		
					}
				});
			}
			fontText.setTypeface(preview);
			fontText.setText("ABC");
			fontViews.add(fontText);
			llChooseFont.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					// The asset path is read back from the row's tag. The tag is set after this
					// listener is attached, but it is only read on a tap, by which time it is set.
					typeface = Typeface.createFromAsset(getAssets(), view.getTag().toString());
					fontPath = view.getTag().toString();
					// Reapplies the underline when it is on, so it carries over to the new font.
					if(paintFlags == Paint.UNDERLINE_TEXT_FLAG){
						paintFlags = Paint.UNDERLINE_TEXT_FLAG;
						textEdit.setPaintFlags(textEdit.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					}
					// Keeps the current bold and italic style with the new font.
					if(typefaceStyle != -1){
						textEdit.setTypeface(typeface, typefaceStyle);
					}
					else{
						textEdit.setTypeface(typeface);
					}
				}
			});
			llChooseFont.setTag("fonts/" + (i + 1) + ".ttf");
			subMenus.addView(font);
		}
	}

	/**
	 * Sets onclick listeners
	 */
	private void setListeners(){
		textButton.setOnClickListener(this);
		boldButton.setOnClickListener(this);
		italicButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
		underlineButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		// Hides the soft keyboard whenever either field loses focus.
		textEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean state) {
				if(state == false)
					hideKeyboard(view);
			}
		});
		
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean state) {
				if(state == false)
					hideKeyboard(view);
			}
		});
	}

	// Opens a colour dialog that starts at blue. OK stores the colour in textColor, so later style
	// toggles and save use it, and paints both the text and the hint of target. Cancel changes
	// nothing.
	public void pickColor(final EditText target){
		final AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this,  Color.BLUE,  new AmbilWarnaDialog.OnAmbilWarnaListener() {//instantiate it

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				textColor = color;
				target.setHintTextColor(color);
				target.setTextColor(color);
			}
		});
		colorPicker.show(); //show the dialog
	}

	/**
	 * Hides Keyboard
	 * @param view
	 */
	public void hideKeyboard(View view){
		InputMethodManager imm =(InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, so the view passed in must be attached to a window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bold_btn:
			// Bold off: the style drops to NORMAL, then becomes ITALIC if italic is still on.
			if(boldOn){
				boldOn = false;
				typefaceStyle = Typeface.NORMAL;
				textEdit.setTypeface(typeface, Typeface.NORMAL);
				if(italicOn){
					typefaceStyle = Typeface.ITALIC;
					textEdit.setTypeface(typeface, Typeface.ITALIC);
				}
				if(underlineOn){
					paintFlags = Paint.UNDERLINE_TEXT_FLAG;
					textEdit.setPaintFlags(textEdit.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				}
				// turning bold off keeps the current text colour untouched
				break;
			}
			else{
				// Later checks override earlier ones. With italic on, the style passes BOLD, then
				// ITALIC, and ends as BOLD_ITALIC. With italic off, it stays BOLD.
				boldOn = true;
				typefaceStyle = Typeface.BOLD;
				textEdit.setTypeface(typeface, Typeface.BOLD);
				if(italicOn){
					typefaceStyle = Typeface.ITALIC;
					textEdit.setTypeface(typeface, Typeface.ITALIC);
				}
				if(underlineOn){
					paintFlags = Paint.UNDERLINE_TEXT_FLAG;
					textEdit.setPaintFlags(textEdit.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				}
				if(boldOn && italicOn){
					typefaceStyle = Typeface.BOLD_ITALIC;
					textEdit.setTypeface(typeface, Typeface.BOLD_ITALIC);
				}
			}
			// Reapplies the chosen colour to the text and the hint.
			textEdit.setHintTextColor(textColor);
			textEdit.setTextColor(textColor);
			break;
		case R.id.italic_btn:
			// Italic off: the style becomes NORMAL, or BOLD if bold is still on.
			if(italicOn){
				italicOn = false;
				typefaceStyle = Typeface.NORMAL;
				textEdit.setTypeface(typeface, Typeface.NORMAL);
				if(boldOn){
					typefaceStyle = Typeface.BOLD;
					textEdit.setTypeface(typeface, Typeface.BOLD);
				}
				if(underlineOn){
					paintFlags = Paint.UNDERLINE_TEXT_FLAG;
					textEdit.setPaintFlags(textEdit.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				}
			}
			else{
				// With bold on, the style passes ITALIC and BOLD and ends as BOLD_ITALIC. With
				// bold off, it stays ITALIC.
				typefaceStyle = Typeface.ITALIC;
				textEdit.setTypeface(typeface, Typeface.ITALIC);
				italicOn = true;
				if(boldOn){
					typefaceStyle = Typeface.BOLD;
					textEdit.setTypeface(typeface, Typeface.BOLD);
				}
				if(underlineOn){
					paintFlags = Paint.UNDERLINE_TEXT_FLAG;
					textEdit.setPaintFlags(textEdit.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				}
				if(boldOn && italicOn){
					typefaceStyle = Typeface.BOLD_ITALIC;
					textEdit.setTypeface(typeface, Typeface.BOLD_ITALIC);
				}
			}

			textEdit.setHintTextColor(textColor);
			textEdit.setTextColor(textColor);
			break;
		case R.id.underline_btn:
			// Turning underline off changes the typeface only when italic is on: it becomes
			// ITALIC, or BOLD_ITALIC if bold is on too. With only bold on, the typeface is left as
			// it was.
			if(underlineOn){
				underlineOn = false;
				if(italicOn){
					typefaceStyle = Typeface.ITALIC;
					textEdit.setTypeface(typeface, Typeface.ITALIC);
				}
				// Clearing the underline keeps the field's other paint flags.
				paintFlags = 0;
				// For example, flags 9 (anti-alias 1 plus underline 8) become 1.
				textEdit.setPaintFlags(textEdit.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
				if(boldOn && italicOn){
					typefaceStyle = Typeface.BOLD_ITALIC;
					textEdit.setTypeface(typeface, Typeface.BOLD_ITALIC);
				}
			}
			else{
				underlineOn = true;
				paintFlags = Paint.UNDERLINE_TEXT_FLAG;
				textEdit.setPaintFlags(textEdit.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				if(italicOn){
					typefaceStyle = Typeface.ITALIC;
					textEdit.setTypeface(typeface, Typeface.ITALIC);
				}
				if(boldOn && italicOn){
					typefaceStyle = Typeface.BOLD_ITALIC;
					textEdit.setTypeface(typeface, Typeface.BOLD_ITALIC);
				}
			}
			textEdit.setHintTextColor(textColor);
			textEdit.setTextColor(textColor);
			break;
		case R.id.imgColor:
			pickColor(textEdit);
			break;
		case R.id.imgText:
			subMenus.setVisibility(View.VISIBLE);
			break;
		case R.id.imgSave:
			Intent intent = new Intent();
			// The result carries the trimmed text, style constant, font asset path, colour int and
			// underline flag. The result code is 1, which the caller must match.
			intent.putExtra("Text", textEdit.getText().toString().trim());
			intent.putExtra("typeface", typefaceStyle);
			intent.putExtra("fontStyle", fontPath);
			intent.putExtra("textColor", textColor);
			intent.putExtra("underLine", paintFlags);
			setResult(1, intent);
			finish();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews looks up views. findViews must run before
		// loadFonts and setListeners, which use the views it finds.
		setContentView(R.layout.apply_text);
		findViews();
		loadFonts();
		setListeners();
	}

}
