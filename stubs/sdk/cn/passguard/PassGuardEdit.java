// Stand-in for the PassGuard SDK's PassGuardEdit: a plain EditText (no secure keyboard, no native
// code). The typed digits stay in the normal text, so getText() works as usual.
// Stand-in protocol, which the backend stand-in must read:
//   getOutput2() = lowercase hex MD5 of the UTF-8 text (equal texts give equal values);
//   getOutput4() = "PG:" + standard Base64 of the UTF-8 text (the cipher and public keys are kept
//   but not used).
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Pattern;

public class PassGuardEdit extends EditText {
	/** Argument for setReorder: shuffled key layout. The stand-in has no keyboard, so it is only kept. */
	public static final int KEY_CHAOS_SWITCH_VIEW = 1;

	private int maxLength = -1;
	private Pattern inputRegex;
	private int reorder;
	private String cipherKey;
	private String publicKey;

	public PassGuardEdit(Context context) {
		super(context);
	}

	public PassGuardEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		applyFilters();
	}

	/** true: digit password input; false: text password input. */
	public void useNumberPad(boolean numberPad) {
		// The SDK switches its own secure keyboard between digits and text here; this class has no
		// such keyboard, so only the input type offered to the system keyboard changes.
		if (numberPad) {
			setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		} else {
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	/** Characters that do not match regex on their own are dropped as they are typed. */
	public void setInputRegex(String regex) {
		this.inputRegex = regex == null ? null : Pattern.compile(regex);
		applyFilters();
	}

	public void setReorder(int reorder) {
		this.reorder = reorder;
	}

	/** No secure keyboard is attached. */
	public void initPassGuardKeyBoard() {
	}

	public void setCipherKey(String cipherKey) {
		this.cipherKey = cipherKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getOutput2() {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(plainBytes());
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getOutput4() {
		return "PG:" + Base64.getEncoder().encodeToString(plainBytes());
	}

	public void clear() {
		setText("");
	}

	private byte[] plainBytes() {
		CharSequence text = getText();
		return (text == null ? "" : text.toString()).getBytes(StandardCharsets.UTF_8);
	}

	private void applyFilters() {
		List<InputFilter> filters = new ArrayList<InputFilter>();
		if (inputRegex != null) {
			final Pattern regex = inputRegex;
			filters.add(new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
						int dstart, int dend) {
					StringBuilder kept = new StringBuilder();
					boolean changed = false;
					for (int i = start; i < end; i++) {
						char c = source.charAt(i);
						if (regex.matcher(String.valueOf(c)).matches()) {
							kept.append(c);
						} else {
							changed = true;
						}
					}
					return changed ? kept : null;
				}
			});
		}
		if (maxLength >= 0) {
			filters.add(new InputFilter.LengthFilter(maxLength));
		}
		setFilters(filters.toArray(new InputFilter[filters.size()]));
	}
}
