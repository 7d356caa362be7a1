/*
 * Shows one week of pregnancy at a time over a GL surface: a gallery of 42 week images, a caption
 * in English or Thai, and buttons that drive the GL view. The starting week comes from the
 * launching intent as a zero-based index where 0 means week 2. That index picks the image from
 * Imgid and the caption from TVEnId or TVThId, and gallery taps later replace it. The caption
 * TextView also takes touch: one finger scrolls its content and two fingers resize its text, with
 * the gesture state kept in mode and the tvPos points between events. onPause and onResume are
 * forwarded to the GL view.
 */
package com.alsarix.zbaby;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Registered as the touch listener of the caption view only, so onTouch sees just the events aimed
 * at that view.
 */
public class Gallery3DActivity extends Activity implements
		View.OnTouchListener {
	/**
	 * Built in onCreate as a PoohGLSurfaceView and made the window's root content. The arrow
	 * buttons send it key codes, the style button sends it debug flags, and the gallery sets its
	 * background image and id.
	 */
	private GLSurfaceView glView; // Use GLSurfaceView
	private Gallery gallery;
    private ImageButton walkButton;
    private ImageButton imgButton;
    private ImageButton styleButton;
	/**
	 * Caption view found in the overlay layouts. It shows TVEnId or TVThId at WeekID, and onTouch
	 * scrolls and resizes it.
	 */
	TextView TVEnTh;
	/**
	 * Label written as "Week " plus WeekID+2, so index 0 reads "Week 2".
	 */
	TextView TVWeek;
    private ImageButton backButton;
    private ImageButton closeButton;
    private ImageButton rightButton;
    private ImageButton leftButton;
	/**
	 * Pixel bounds on the caption text size that doZoom keeps. They are compared with getTextSize,
	 * which reports pixels.
	 */
	static final int MIN_FONT_SIZE = 20;
	static final int MAX_FONT_SIZE = 120;
	// We can be in one of these 3 states
	enum Mode {
		NONE, DRAG, ZOOM
	}

	/**
	 * Starts as NONE and becomes DRAG when the first finger goes down. It becomes ZOOM once a
	 * second finger lands more than 10 px from the first, and returns to NONE when any finger
	 * lifts; ACTION_MOVE acts only in DRAG or ZOOM.
	 */
	Mode mode = Mode.NONE;

	// Remember some things for zooming
	PointF start = new PointF();

	/**
	 * tvPos0 is the touch-down point of the current drag, tvPos1 is the caption scroll offset
	 * where the last gesture ended, and tvPosSave is the offset last applied by doScroll.
	 * ACTION_UP copies tvPosSave into tvPos1, so the next drag continues from there instead of
	 * jumping back.
	 */
	Point tvPos0 = new Point();
	Point tvPos1 = new Point();
	Point tvPosSave = new Point();
	/**
	 * Finger distance in pixels, taken when the second finger goes down. doZoom compares each move
	 * against it, and it is not changed while the fingers move.
	 */
	float oldDist = 1f;
	/**
	 * Display size in pixels, read once in onCreate. doScroll uses the width as the right-hand
	 * scroll limit.
	 */
	int scrWidth, scrHeight;
	/**
	 * False until the img button is first pressed, so captions start in English.
	 */
	private boolean thaiShown;
	
	/**
	 * Cycles 0, 1, 2, 3 and back to 0 on each style press, and is handed to glView.setDebugFlags.
	 */
	private int clickIS = 0;
	/**
	 * Zero-based week index shared by Imgid, TVEnId and TVThId, where 0 is week 2. It is -1 until
	 * onCreate reads the intent extra, and the img button tests WeekID>=0 before indexing.
	 */
	private int WeekID=-1;
	/**
	 * 42 image resources, one per week from 2 to 43, so Imgid[WeekID] is the picture for week
	 * WeekID+2. Its length also sets the gallery's item count.
	 */
	private Integer[] Imgid = {

		R.drawable.s2_03, R.drawable.s3_03,
			R.drawable.s4_03, R.drawable.s5_03, R.drawable.s6_03,
			R.drawable.s7_03, R.drawable.s8_03, R.drawable.s9_03,
			R.drawable.s10_03, R.drawable.s11_03, R.drawable.s12_03,
			R.drawable.s13_03, R.drawable.s14_03, R.drawable.s15_03,
			R.drawable.s16_03, R.drawable.s17_03, R.drawable.s18_03,
			R.drawable.s19_03, R.drawable.s20_03, R.drawable.s21_03,
			R.drawable.s22_03, R.drawable.s23_03, R.drawable.s24_03,
			R.drawable.s25_03, R.drawable.s26_03, R.drawable.s27_03,
			R.drawable.s28_03, R.drawable.s29_03, R.drawable.s30_03,
			R.drawable.s31_03, R.drawable.s32_03, R.drawable.s33_03,
			R.drawable.s34_03, R.drawable.s35_03, R.drawable.s36_03,
			R.drawable.s37_03, R.drawable.s38_03, R.drawable.s39_03,
			R.drawable.s40_03, R.drawable.s41_03, R.drawable.s42_03,
			R.drawable.s43_03
	};
	/**
	 * English captions indexed like Imgid, with 42 entries from week 2 to week 43. TVThId must
	 * keep the same length and order, or the language toggle shows text for a different week.
	 */
	private String[] TVEnId={
			"Week2: Egg meet sperm",
			 "Week3: fertilized egg is become blastocyte",
			 "Week4: The fertilized egg will implant in your uterus this week. This egg is called a blastocyst and it measures 0.1-0.2 mm in diameter. The sex and other characteristics of your baby have already been determined. ",
			 "Week5: At week 5, your baby is about 1.5 to 2.5mm long. All major organs are in the early stages of development.",
			 "Week6: Your baby is now 8mm long. Organs, like the kidney and the liver, continue to develop. The baby's eyes are forming and the heart begins to beat! About 6 weeks after the first day of you last menstrual period cycle is when the fetal heart beat can be seen on a sonogram for the first time on a sonogram for the first time. It is shown as little flashing dot on the (sonogram) screen.",
			 "Week7: Your baby will be about 9 mm by the end of this week. The heart has been divided into right and left chambers.",
			 "Week8: During the 8th week, your baby is at 0.61 inch (15 mm) in length- about the size of a cherry. The eyes, ears, and nose continue to develop.",
			 "Week9: Your baby's size increased to 0.9 inch (19 mm) this week. All of your baby's major organs, muscles, nerves, as well as testes and ovaries, have now been formed. Your baby already has elbows; fingers and toes begin to form. Your baby is now moving around, but you probably will not feel the movement just yet.",
			 "Week10: The baby weighs about 0.14 ounce (4 grams) and is 1.22 inch (27 to 35 mm) long. The eyelids are starting to fuse, and will continue to until the weeks 25 to 27. The ears and upper lip are fully formed and external genitalia are in early stages of development. Your baby enters its fetal period at the end of this week.",
			 "Week11: Your baby's weight doubles to about 0.25 ounce (8 grams) by the end of the 11th week. The baby's head is about half the size of the body now. The iris, as well as the fingernails, will begin to develop this week. All the major organs are completely formed.",
			 "Week12: This is a special week for both you and your baby. At this month's checkup is usually when you will hear your baby's heartbeat for the first time. Your baby is about 2.2 inches long (5.4 cm) and weighs 0.5 ounce (14 grams). Fingernails are continuing to grow and the hands are now completely formed.",
			 "Week13: At this time, your baby weighs approximately 0.8 ounce (28 grams) and about 3 inches (7.5 cm) long. The placenta is growing and weighs about 28 grams or one ounce. Your baby looks like a tiny human at week 13. The baby's head is still about half the size of the body. The baby's intestines have been developing in the umbilical cord up until this point. The intestines will now be moving to the baby's abdomen. Also, your baby's vocal cords begin developing.",
			 "Week14: Your baby reaches the size of 3.5-4 inches (8.7cm) this week. The baby's neck is getting longer and stronger. If you do an ultrasound this week, you can see your baby sucking his or her thumb!",
			 "Week15: Your baby will attain a weight of weight of about 2.5 ounces (70 grams). The baby's skin is very thin, and blood vessels can be seen through. Fine hairs, which are called lanugos, cover the skin but fall out before the baby is born. Some babies are born with these fine fuzzy hairs on their body, but will eventually shed.",
			 "Week16: Your baby is now moving around in the amniotic fluid. Week 16 is usually a momentous week for most women. You might begin to feel your baby move this week (this is referred to as Quickening). Most women describe this feeling as butterflies, bubbles, gas. If this is your first pregnancy, however, you should expect to feel your baby move at about 18-20 weeks.",
			 "Week17: Your baby weighs about 3.5 ounces (100gm) and is about 5 inches (13cm) long. Your baby will start to develop fat layers this week. Body fat will make up about two thirds of the total body weight by the time your baby is born.",
			 "Week18: Your baby continues to grow reaching the size of about 5.5 inches (14cm). If this is your first pregnancy, you might start feeling the baby move this week. Most women describe this feeling as butterflies, bubbles, gas.",
			 "Week19: Measuring from head to toe, your baby is about 9inches long now and weighs about 8 ounces (240gm). Permanent teeth buds begin to form while milk teeth buds have already formed.",
			 "Week20: As your baby reaches the weight of 10 ounces (300gm) at the 20th week, a white, greasy substance called vernix begins to form. It protects the baby from amniotic fluid. In girl babies, the uterus completely forms this week, the vagina begins its development process. At this time, the girl baby has about seven million eggs.",
			 "Week21: During the 21st week, you continue to feel your baby's moves and kicks as the baby still has lots of room to move around in your amniotic fluid. Your baby is about seven inches long and weighs about 12 ounces (360gm).",
			 "Week22: Your baby keeps growing and this week will reach a weight of almost 1 pound (430gm) and is about 12 inches (30cm) long. Eyebrows and eyelashes form.",
			 "Week23: The baby weighs about 15 ounces (500gm) this week. In the next few weeks, your baby's weight will double. The baby's fingernails are almost formed now.",
			 "Week24: At week 24, your baby weighs about one pound and six ounces (600gm). In cases of premature births, Babies born during this time have about a five to twenty percent chance of survival. The rate increases to seventy percent, when babies reach the weight of two pounds.",
			 "Week25: As you begin the 25th week of your pregnancy, your baby weight is at one pound and nine ounces (660gm) and is about 13.5 inches (35cm) long. This is also a time when you and your partner might want to start singing and reading aloud. Your baby now hears well and will react to certain loud noises. He or she is also beginning to practice breathing (the amniotic fluid)-And you might feel your baby's hiccups.",
			 "Week26: Your baby's eyes begin to open during week 26 will now be able to see. By looking through the mother's stomach, he or she will now know if it's light or dark try pointing a flashlight at your stomach and see if or how your baby reacts to the light. You might feel a kick.",
			 "Week27: Babies are most active between weeks 24 and 28. They are still relatively small, weighing 2 pounds (860gm), and have plenty of room to move around in the amniotic fluid. Your baby can also respond to touch now.",
			 "Week28: Your baby's eyelashes are developing this week. At week 28, the baby weight 2.5 pounds (1153gm) and is about 16 inches (41cm) long. He or she is fully formed now, and have a good chance of survival if born now.",
			 "Week29: There is now little room for the baby to move around your uterus, as they reach the weight of two pounds nine ounces. The baby is now forming white fat which serves as an energy source. The kicks from the knees and elbows will feel different and will be much stronger than before.",
			 "Week30: The baby begins to regulate his or her own body temperature around the 30th week. Your baby's bone marrow begins to produce red blood cells. The lanugo (fine hair covering your baby's body) slowly starts to disappear. Your baby's weight is about 3 pounds (1320gm).",
			 "Week31: At week 31, your baby is almost 18 inches (46cm) in length and weighs about three pounds and five ounces (1500gm). Your baby's iris becomes more sensitive to light and dark. Most of your baby's body systems are fully developed.",
			 "Week32: Your little one weighs about 4 pounds (1705gm) this week and is almost 19 inches (48cm) long. Since there is not much space for the baby to move around, you will feel the baby's movement less often.",
			 "Week33: The baby's own immune system is now developed and it will work to protect them from any infections. Their weight is now about 4.5 pounds (1930 gm).",
			 "Week34: During this stage of their development, the baby urinates almost a pint a day. For baby boys, testicles will have desendend into the scrotum. At this time your baby is twenty inches (48 cm)  and weighs 5 pounds (2130gm).",
			 "Week35: At week 35, your baby's length is about 20.25 inches (50cm) and the weight is at about 5.5 pounds (2380gm). From now on, most of your baby's growth will be in weight, not height. There will be a gain of about half a pound a week from this point.",
			 "Week36: The baby's brain is growing at a fast pace. The skull, bones and cartilage remain soft, and will allow a smooth journey through the birth canal.",
			 "Week37: Only about three weeks remaining until you see your little one! The baby is at 6.5 pounds (2870 gm) and 21 inches (52.5cm). He or she practices breathing, swallowing, and sucking.",
			 "Week38: At week 38, your baby will be considered full term now if born. The lungs become more mature and will allow the baby to breathe air on his/her own. Lanugo and vernix continue to shed from your baby's body.",
			 "Week39: Your baby is ready to face the world. He or she weighs approximately 7 pounds (3290gm), and is about 21.5 inches (53.7cm) long. The baby's fingernails may be long and might need a trim when born. Most of lanugo has fallen from your baby's body.",
			 "Week40: Nine months has passed and you are finally here! Born this week, your baby will be about 7.5 pounds (3460 gm), and about 22 inches (55cm) long. Most of the babies will be in a head down position. Enjoy the wonderful journey as a parent!",
			 "Week41: The baby is still in there? Don't worry, it means that your baby is very comfortable in your tummy and is not ready to get out just yet. On average, first time moms will go four days past the due date.",
			 "Week42: Prepare for baby delivery.",
			 "Week43: Delivery the baby."
	};
	/**
	 * TVThId holds the Thai caption of each week, at the same index as its English caption in
	 * TVEnId; the img button and a gallery pick switch between the two.
	 */
	private String[] TVThId={
			 "Week2: ไข่พบกับอสุจิ",
			 "Week3: ไข่ที่ได้รับการปฏิสนธิกลายเป็นบลาสโตซิสต์",
			 "Week4: สัปดาห์นี้ไข่ที่ได้รับการปฏิสนธิจะฝังตัวในมดลูกของคุณ ไข่นี้เรียกว่าบลาสโตซิสต์ มีเส้นผ่านศูนย์กลาง 0.1-0.2 มม. เพศและลักษณะอื่น ๆ ของลูกน้อยได้ถูกกำหนดไว้แล้ว",
			 "Week5: ในสัปดาห์ที่ 5 ลูกน้อยของคุณยาวประมาณ 1.5 ถึง 2.5 มม. อวัยวะสำคัญทั้งหมดอยู่ในระยะเริ่มต้นของการพัฒนา",
			 "Week6: ตอนนี้ลูกน้อยของคุณยาว 8 มม. อวัยวะต่าง ๆ เช่น ไตและตับ ยังคงพัฒนาต่อไป ดวงตาของลูกกำลังก่อตัวและหัวใจเริ่มเต้น! ประมาณ 6 สัปดาห์หลังจากวันแรกของประจำเดือนครั้งสุดท้าย จะเห็นการเต้นของหัวใจทารกจากการอัลตราซาวด์ได้เป็นครั้งแรก โดยเห็นเป็นจุดเล็ก ๆ กะพริบบนหน้าจอ (อัลตราซาวด์)",
			 "Week7: ลูกน้อยของคุณจะยาวประมาณ 9 มม. เมื่อสิ้นสัปดาห์นี้ หัวใจแบ่งออกเป็นห้องขวาและห้องซ้ายแล้ว",
			 "Week8: ในสัปดาห์ที่ 8 ลูกน้อยของคุณยาว 0.61 นิ้ว (15 มม.) หรือประมาณขนาดของผลเชอร์รี ตา หู และจมูกยังคงพัฒนาต่อไป",
			 "Week9: สัปดาห์นี้ลูกน้อยของคุณมีขนาดเพิ่มขึ้นเป็น 0.9 นิ้ว (19 มม.) อวัยวะสำคัญ กล้ามเนื้อ เส้นประสาท รวมทั้งอัณฑะและรังไข่ของลูกก่อตัวขึ้นแล้ว ลูกมีข้อศอกแล้ว นิ้วมือและนิ้วเท้าเริ่มก่อตัว ตอนนี้ลูกเริ่มเคลื่อนไหวไปมา แต่คุณอาจยังไม่รู้สึกถึงการเคลื่อนไหว",
			 "Week10: ลูกน้อยหนักประมาณ 0.14 ออนซ์ (4 กรัม) และยาว 1.22 นิ้ว (27 ถึง 35 มม.) เปลือกตาเริ่มปิดติดกันและจะเป็นเช่นนี้ไปจนถึงสัปดาห์ที่ 25 ถึง 27 หูและริมฝีปากบนก่อตัวสมบูรณ์แล้ว อวัยวะเพศภายนอกอยู่ในระยะเริ่มต้นของการพัฒนา เมื่อสิ้นสัปดาห์นี้ลูกจะเข้าสู่ระยะทารกในครรภ์",
			 "Week11: เมื่อสิ้นสัปดาห์ที่ 11 น้ำหนักของลูกน้อยจะเพิ่มเป็นสองเท่า เป็นประมาณ 0.25 ออนซ์ (8 กรัม) ตอนนี้ศีรษะของลูกมีขนาดประมาณครึ่งหนึ่งของลำตัว ม่านตาและเล็บจะเริ่มพัฒนาในสัปดาห์นี้ อวัยวะสำคัญทั้งหมดก่อตัวสมบูรณ์แล้ว",
			 "Week12: สัปดาห์นี้เป็นสัปดาห์พิเศษสำหรับทั้งคุณและลูกน้อย การตรวจครรภ์ในเดือนนี้มักเป็นครั้งแรกที่คุณจะได้ยินเสียงหัวใจของลูก ลูกน้อยของคุณยาวประมาณ 2.2 นิ้ว (5.4 ซม.) และหนัก 0.5 ออนซ์ (14 กรัม) เล็บยังคงงอกต่อไปและมือก่อตัวสมบูรณ์แล้ว",
			 "Week13: ในช่วงนี้ลูกน้อยของคุณหนักประมาณ 0.8 ออนซ์ (28 กรัม) และยาวประมาณ 3 นิ้ว (7.5 ซม.) รกกำลังเติบโตและหนักประมาณ 28 กรัมหรือหนึ่งออนซ์ ในสัปดาห์ที่ 13 ลูกดูเหมือนมนุษย์ตัวจิ๋ว ศีรษะของลูกยังมีขนาดประมาณครึ่งหนึ่งของลำตัว ลำไส้ของลูกพัฒนาอยู่ในสายสะดือมาจนถึงตอนนี้ และจะย้ายเข้าไปอยู่ในช่องท้องของลูก นอกจากนี้เส้นเสียงของลูกก็เริ่มพัฒนาด้วย",
			 "Week14: สัปดาห์นี้ลูกน้อยของคุณมีขนาด 3.5-4 นิ้ว (8.7 ซม.) คอของลูกยาวขึ้นและแข็งแรงขึ้น หากคุณตรวจอัลตราซาวด์ในสัปดาห์นี้ คุณจะเห็นลูกกำลังดูดนิ้วโป้ง!",
			 "Week15: ลูกน้อยของคุณจะมีน้ำหนักประมาณ 2.5 ออนซ์ (70 กรัม) ผิวของลูกบางมากจนมองเห็นเส้นเลือด ขนอ่อนที่เรียกว่าลานูโกปกคลุมผิวหนังและจะหลุดร่วงก่อนคลอด ทารกบางคนเกิดมาพร้อมขนอ่อนเหล่านี้บนตัว แต่ในที่สุดก็จะหลุดร่วงไป",
			 "Week16: ตอนนี้ลูกน้อยกำลังเคลื่อนไหวไปมาในน้ำคร่ำ สัปดาห์ที่ 16 มักเป็นสัปดาห์สำคัญสำหรับคุณแม่ส่วนใหญ่ คุณอาจเริ่มรู้สึกว่าลูกดิ้นในสัปดาห์นี้ (เรียกว่าลูกดิ้นครั้งแรก) คุณแม่ส่วนใหญ่บรรยายความรู้สึกนี้ว่าเหมือนผีเสื้อกระพือปีก ฟองอากาศ หรือลมในท้อง แต่หากเป็นการตั้งครรภ์ครั้งแรก คุณน่าจะรู้สึกว่าลูกดิ้นเมื่อประมาณสัปดาห์ที่ 18-20",
			 "Week17: ลูกน้อยของคุณหนักประมาณ 3.5 ออนซ์ (100 กรัม) และยาวประมาณ 5 นิ้ว (13 ซม.) สัปดาห์นี้ลูกจะเริ่มสร้างชั้นไขมัน เมื่อถึงเวลาคลอด ไขมันจะคิดเป็นประมาณสองในสามของน้ำหนักตัวทั้งหมด",
			 "Week18: ลูกน้อยของคุณเติบโตต่อไปจนมีขนาดประมาณ 5.5 นิ้ว (14 ซม.) หากเป็นการตั้งครรภ์ครั้งแรก คุณอาจเริ่มรู้สึกว่าลูกดิ้นในสัปดาห์นี้ คุณแม่ส่วนใหญ่บรรยายความรู้สึกนี้ว่าเหมือนผีเสื้อกระพือปีก ฟองอากาศ หรือลมในท้อง",
			 "Week19: เมื่อวัดจากศีรษะถึงปลายเท้า ตอนนี้ลูกน้อยของคุณยาวประมาณ 9 นิ้ว และหนักประมาณ 8 ออนซ์ (240 กรัม) หน่อฟันแท้เริ่มก่อตัว ขณะที่หน่อฟันน้ำนมก่อตัวขึ้นแล้ว",
			 "Week20: ในสัปดาห์ที่ 20 ลูกน้อยของคุณหนักถึง 10 ออนซ์ (300 กรัม) สารสีขาวคล้ายไขที่เรียกว่าไขเคลือบผิวเริ่มก่อตัวขึ้น เพื่อปกป้องลูกจากน้ำคร่ำ ในทารกเพศหญิง มดลูกก่อตัวสมบูรณ์ในสัปดาห์นี้ และช่องคลอดเริ่มพัฒนา ในช่วงนี้ทารกเพศหญิงมีไข่ประมาณเจ็ดล้านใบ",
			 "Week21: ในสัปดาห์ที่ 21 คุณยังคงรู้สึกถึงการเคลื่อนไหวและการเตะของลูก เพราะลูกยังมีพื้นที่มากพอจะเคลื่อนไหวไปมาในน้ำคร่ำ ลูกน้อยของคุณยาวประมาณเจ็ดนิ้วและหนักประมาณ 12 ออนซ์ (360 กรัม)",
			 "Week22: ลูกน้อยของคุณเติบโตต่อไป และสัปดาห์นี้จะหนักเกือบ 1 ปอนด์ (430 กรัม) และยาวประมาณ 12 นิ้ว (30 ซม.) คิ้วและขนตาก่อตัวขึ้น",
			 "Week23: สัปดาห์นี้ลูกน้อยหนักประมาณ 15 ออนซ์ (500 กรัม) ในอีกไม่กี่สัปดาห์ข้างหน้า น้ำหนักของลูกจะเพิ่มขึ้นเป็นสองเท่า ตอนนี้เล็บมือของลูกเกือบก่อตัวสมบูรณ์แล้ว",
			 "Week24: ในสัปดาห์ที่ 24 ลูกน้อยของคุณหนักประมาณหนึ่งปอนด์หกออนซ์ (600 กรัม) ในกรณีคลอดก่อนกำหนด ทารกที่เกิดในช่วงนี้มีโอกาสรอดชีวิตประมาณห้าถึงยี่สิบเปอร์เซ็นต์ และโอกาสจะเพิ่มเป็นเจ็ดสิบเปอร์เซ็นต์เมื่อทารกหนักถึงสองปอนด์",
			 "Week25: เมื่อเข้าสู่สัปดาห์ที่ 25 ของการตั้งครรภ์ ลูกน้อยของคุณหนักหนึ่งปอนด์เก้าออนซ์ (660 กรัม) และยาวประมาณ 13.5 นิ้ว (35 ซม.) ช่วงนี้คุณและคู่ของคุณอาจเริ่มร้องเพลงและอ่านหนังสือออกเสียงให้ลูกฟัง ตอนนี้ลูกได้ยินชัดและจะตอบสนองต่อเสียงดังบางเสียง ลูกเริ่มฝึกหายใจ (น้ำคร่ำ) และคุณอาจรู้สึกว่าลูกสะอึก",
			 "Week26: ดวงตาของลูกเริ่มลืมในสัปดาห์ที่ 26 และตอนนี้มองเห็นได้แล้ว ลูกจะรู้ได้ว่าสว่างหรือมืดผ่านทางหน้าท้องของแม่ ลองส่องไฟฉายที่หน้าท้องแล้วดูว่าลูกตอบสนองต่อแสงหรือไม่และอย่างไร คุณอาจรู้สึกว่าลูกเตะ",
			 "Week27: ทารกจะเคลื่อนไหวมากที่สุดในช่วงสัปดาห์ที่ 24 ถึง 28 ลูกยังตัวค่อนข้างเล็ก หนัก 2 ปอนด์ (860 กรัม) และมีพื้นที่มากพอจะเคลื่อนไหวไปมาในน้ำคร่ำ ตอนนี้ลูกยังตอบสนองต่อการสัมผัสได้ด้วย",
			 "Week28: สัปดาห์นี้ขนตาของลูกกำลังพัฒนา ในสัปดาห์ที่ 28 ลูกหนัก 2.5 ปอนด์ (1153 กรัม) และยาวประมาณ 16 นิ้ว (41 ซม.) ตอนนี้ลูกก่อตัวสมบูรณ์แล้ว และมีโอกาสรอดชีวิตสูงหากคลอดในตอนนี้",
			 "Week29: ตอนนี้มีพื้นที่ในมดลูกให้ลูกเคลื่อนไหวเหลือน้อย เพราะลูกหนักถึงสองปอนด์เก้าออนซ์ ลูกกำลังสร้างไขมันสีขาวซึ่งเป็นแหล่งพลังงาน การเตะจากเข่าและข้อศอกจะรู้สึกต่างไปและแรงกว่าเดิมมาก",
			 "Week30: ราวสัปดาห์ที่ 30 ลูกเริ่มควบคุมอุณหภูมิร่างกายของตัวเองได้ ไขกระดูกของลูกเริ่มสร้างเม็ดเลือดแดง ลานูโก (ขนอ่อนที่ปกคลุมตัวลูก) ค่อย ๆ เริ่มหายไป ลูกน้อยของคุณหนักประมาณ 3 ปอนด์ (1320 กรัม)",
			 "Week31: ในสัปดาห์ที่ 31 ลูกน้อยของคุณยาวเกือบ 18 นิ้ว (46 ซม.) และหนักประมาณสามปอนด์ห้าออนซ์ (1500 กรัม) ม่านตาของลูกไวต่อแสงสว่างและความมืดมากขึ้น ระบบต่าง ๆ ในร่างกายของลูกส่วนใหญ่พัฒนาสมบูรณ์แล้ว",
			 "Week32: สัปดาห์นี้ลูกน้อยของคุณหนักประมาณ 4 ปอนด์ (1705 กรัม) และยาวเกือบ 19 นิ้ว (48 ซม.) เนื่องจากมีพื้นที่ให้ลูกเคลื่อนไหวไม่มากนัก คุณจะรู้สึกว่าลูกดิ้นน้อยลง",
			 "Week33: ตอนนี้ระบบภูมิคุ้มกันของลูกพัฒนาแล้ว และจะทำหน้าที่ปกป้องลูกจากการติดเชื้อต่าง ๆ ตอนนี้ลูกหนักประมาณ 4.5 ปอนด์ (1930 กรัม)",
			 "Week34: ในระยะนี้ของการพัฒนา ลูกปัสสาวะเกือบหนึ่งไพน์ต่อวัน สำหรับทารกเพศชาย อัณฑะจะเคลื่อนลงสู่ถุงอัณฑะแล้ว ในช่วงนี้ลูกน้อยของคุณยาวยี่สิบนิ้ว (48 ซม.) และหนัก 5 ปอนด์ (2130 กรัม)",
			 "Week35: ในสัปดาห์ที่ 35 ลูกน้อยของคุณยาวประมาณ 20.25 นิ้ว (50 ซม.) และหนักประมาณ 5.5 ปอนด์ (2380 กรัม) นับจากนี้การเติบโตของลูกส่วนใหญ่จะเป็นน้ำหนัก ไม่ใช่ความยาว น้ำหนักจะเพิ่มขึ้นประมาณครึ่งปอนด์ต่อสัปดาห์นับจากนี้",
			 "Week36: สมองของลูกกำลังเติบโตอย่างรวดเร็ว กะโหลก กระดูก และกระดูกอ่อนยังคงนิ่ม ซึ่งจะช่วยให้ลูกผ่านช่องคลอดได้อย่างราบรื่น",
			 "Week37: เหลือเวลาอีกเพียงประมาณสามสัปดาห์ก่อนที่คุณจะได้เห็นลูกน้อย! ลูกหนัก 6.5 ปอนด์ (2870 กรัม) และยาว 21 นิ้ว (52.5 ซม.) ลูกกำลังฝึกหายใจ กลืน และดูด",
			 "Week38: ในสัปดาห์ที่ 38 หากลูกคลอดในตอนนี้จะถือว่าครบกำหนดแล้ว ปอดเจริญเต็มที่มากขึ้นและจะทำให้ลูกหายใจได้เอง ลานูโกและไขเคลือบผิวยังคงหลุดลอกออกจากตัวลูก",
			 "Week39: ลูกน้อยของคุณพร้อมออกมาพบโลกแล้ว ลูกหนักประมาณ 7 ปอนด์ (3290 กรัม) และยาวประมาณ 21.5 นิ้ว (53.7 ซม.) เล็บมือของลูกอาจยาวและอาจต้องตัดเมื่อคลอด ลานูโกส่วนใหญ่หลุดร่วงจากตัวลูกแล้ว",
			 "Week40: เก้าเดือนผ่านไปและในที่สุดคุณก็มาถึงจุดนี้! หากคลอดในสัปดาห์นี้ ลูกน้อยจะหนักประมาณ 7.5 ปอนด์ (3460 กรัม) และยาวประมาณ 22 นิ้ว (55 ซม.) ทารกส่วนใหญ่จะอยู่ในท่าเอาศีรษะลง ขอให้มีความสุขกับการเดินทางอันแสนวิเศษในฐานะพ่อแม่!",
			 "Week41: ลูกยังอยู่ในท้องอีกหรือ? ไม่ต้องกังวล นั่นหมายความว่าลูกสบายมากในท้องของคุณและยังไม่พร้อมจะออกมา โดยเฉลี่ยแล้วคุณแม่ท้องแรกจะคลอดช้ากว่ากำหนดสี่วัน",
			 "Week42: เตรียมพร้อมสำหรับการคลอดลูก",
			 "Week43: คลอดลูก"
	};

	/**
	 * Gallery adapter over Imgid whose items and ids are just positions. As an inner class it
	 * reads Imgid and calls obtainStyledAttributes on the enclosing activity.
	 */
	public class AddImgAdp extends BaseAdapter {
		private Context cont;

		/**
		 * Background resource id read from the first attribute of the GalleryTheme styleable, or 0
		 * when the theme sets none.
		 */
		int GalItemBg;

		public AddImgAdp(Context c) {
			cont = c;
			// The typed array is recycled right after reading, so the id is copied into GalItemBg
			// before that.
			TypedArray typArray = obtainStyledAttributes(R.styleable.GalleryTheme);
			GalItemBg = typArray.getResourceId(0, 0);
			typArray.recycle();
		}

		public int getCount() {
			// One gallery item per image, so 42 items, with positions 0 to 41.
			return Imgid.length;
		}

		/**
		 * The position itself is returned, boxed as an Integer; getItemId returns the same number,
		 * and the click listener indexes Imgid with it.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a new 140 by 140 pixel ImageView on every call without reusing convertView.
		 * FIT_XY stretches the week image to fill that square, and the themed frame is set behind
		 * it.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imgView = new ImageView(cont);
			imgView.setImageResource(Imgid[position]);
			imgView.setLayoutParams(new Gallery.LayoutParams(140, 140));
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			imgView.setBackgroundResource(GalItemBg);
			return imgView;
		}
	}
	
	/**
	 * Builds the screen, wires every handler, then shows the week passed in the intent. The
	 * handlers read WeekID and thaiShown when they run, so they act on whatever week the gallery
	 * last set.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The GL view replaces the layout set just above as the root content. The three layouts
		// inflated below are added on top of it with addContentView, so it stays behind them.
		glView = new PoohGLSurfaceView(this);
		setContentView(glView);
		clickIS=0;
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout ALayout;

		// Layout zzz fills the window with its children pulled to the bottom centre, yyy fills it
		// with children at the top centre, and ttt wraps its content at the top. All three are
		// stacked over the GL view in this order.
		ALayout = (LinearLayout) inflater.inflate(R.layout.zzz, null);
		ALayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		getWindow().addContentView(ALayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		ALayout = (LinearLayout) inflater.inflate(R.layout.yyy, null);
		ALayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		getWindow().addContentView(ALayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		ALayout = (LinearLayout) inflater.inflate(R.layout.ttt, null);
		ALayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		getWindow().addContentView(ALayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// findViewById searches the whole window, so views inside any of the three added layouts
		// are found here. These lookups must run after the addContentView calls.
		TVEnTh = (TextView) findViewById(R.id.TVThEn);
		TVWeek = (TextView) findViewById(R.id.textazimuth);
		TVEnTh.setOnTouchListener(this);
		Display display = getWindowManager().getDefaultDisplay();
		scrWidth = display.getWidth();
		scrHeight = display.getHeight();
		styleButton = (ImageButton) findViewById(R.id.style);
		imgButton = (ImageButton) findViewById(R.id.img);
		leftButton = (ImageButton) findViewById(R.id.left);
		rightButton = (ImageButton) findViewById(R.id.right);
		walkButton = (ImageButton) findViewById(R.id.walk);
		backButton = (ImageButton) findViewById(R.id.back);
		closeButton = (ImageButton) findViewById(R.id.exit);

		gallery = (Gallery) findViewById(R.id.examplegallery);
		gallery.setAdapter(new AddImgAdp(this));
		
		// Week of pregnancy passed in the intent
		WeekID=getIntent().getExtras().getInt("WeekPregnant");

		// Flips the language on each press and rewrites the caption for the current week. When
		// WeekID is negative only the flag changes, and the next gallery pick uses the new
		// language.
		imgButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (thaiShown) {
					if(WeekID>=0) TVEnTh.setText(TVEnId[WeekID]);
					thaiShown = false;

				} else {
					if(WeekID>=0) TVEnTh.setText(TVThId[WeekID]);
					thaiShown = true;

				}
			}
		});

		//Button Close
				closeButton.setOnClickListener(new View.OnClickListener() {
					

					@Override
					public void onClick(View v) {
						 // Ends the activity; onPause runs as part of that and pauses the GL view.
						 Gallery3DActivity.this.finish();
					}
				});
		
		// The left, right, walk and back buttons call the GL view's onKeyDown directly with D-pad
		// codes and a null KeyEvent. Whatever it does with these keys must work from the key code
		// alone.
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				glView.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);

			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				glView.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
		});
		walkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				glView.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				glView.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
			}
		});
		
		styleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Presses starting from 0 give 1, 2, 3, then 4, which resets to 0. In
				// GLSurfaceView, 1 and 2 are the error-check and call-logging flags, and 3 sets
				// both.
				clickIS=clickIS+1;
				if(clickIS>=4) clickIS=0;
				glView.setDebugFlags(clickIS);
			}
		});
		
		// The tapped position equals the week index. Tapping item 5 sets the background to
		// Imgid[5], labels "Week 7", shows caption 5 in the current language, and setId stores the
		// same index on the GL view.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View v, int position,long id) {
				glView.setBackgroundResource(Imgid[position]);
				glView.setId(position);
				WeekID = position;
				TVWeek.setText("Week " +(WeekID+2));
				// Positions run from 0 to 41, so this test holds for every gallery item.
				if(WeekID<=41){
					if (thaiShown == false) 
						TVEnTh.setText(TVEnId[WeekID]);
					else 
						TVEnTh.setText(TVThId[WeekID]);
				}
				
			}
		});
		// Selects the starting week in the gallery strip. The block below runs only for an index
		// from 0 to 41; otherwise the background and caption are left as they were.
		gallery.setSelection(WeekID);
		if(WeekID>=0 && WeekID<=41){
			glView.setBackgroundResource(Imgid[WeekID]);
			glView.setId(WeekID);
			// performClick runs the gallery's own view click handling, not its
			// OnItemClickListener. For that reason the item-click steps are repeated here by hand
			// for the starting week.
			gallery.performClick();
			TVWeek.setText("Week " +(WeekID+2));
			if(WeekID<=41){
				if (thaiShown == false) 
					TVEnTh.setText(TVEnId[WeekID]);
				else 
					TVEnTh.setText(TVThId[WeekID]);
			}
		}
	}

	/**
	 * A GLSurfaceView must be told of pause and resume by its activity, so its render thread stops
	 * and restarts with the activity.
	 */
	protected void onPause() {
		super.onPause();
		glView.onPause();
	}

	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	/**
	 * Masking with ACTION_MASK strips the pointer index bits, so a second finger arrives as
	 * ACTION_POINTER_DOWN whichever finger it is.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// The down point is kept in tvPos0 for doScroll, while tvPos1 still holds the offset
			// where the previous drag ended.
			start.set(event.getX(), event.getY());
			tvPos0.set((int) event.getX(), (int) event.getY());
			mode = Mode.DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger 10 px away or closer leaves the mode as DRAG, so the gesture keeps
			// scrolling.
			oldDist = spacing(event);
			if (oldDist > 10f) {
				mode = Mode.ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, and committing tvPosSave to tvPos1 makes it the
			// base for the next drag. After a pure zoom tvPosSave is unchanged, so the offset
			// stays where it was.
			mode = Mode.NONE;
			tvPos1.set(tvPosSave.x, tvPosSave.y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == Mode.DRAG)
				doScroll(event);
			else if (mode == Mode.ZOOM)
				doZoom(event);
			break;
		
		}
		// Returning true for ACTION_DOWN is what lets this listener receive the later MOVE and UP
		// events of the gesture. Returning true for every event also keeps the TextView from
		// handling them itself.
		return true;
	}

	/**
	 * The scroll offset is the offset at the start of the drag minus the finger's travel, so the
	 * content follows the finger. Example: with tvPos1 at (0,0), a down at (100,200) and the
	 * finger now at (130,260), xt is -30 and yt is -60. scrollTo(-30,-60) then moves the text 30
	 * px right and 60 px down.
	 */
	private void doScroll(MotionEvent event) {
		int xe = (int) event.getX();
		int ye = (int) event.getY();
		// Upper limit for the vertical offset. Example: 10 lines of 30 px give 240, so the text
		// can scroll up until only its last two lines sit at the top; with fewer than two lines
		// the limit is zero or negative.
		int maxTvHeight = (TVEnTh.getLineCount()-2)*(TVEnTh.getLineHeight());
		int xt = tvPos1.x + tvPos0.x - xe;
		int yt = tvPos1.y + tvPos0.y - ye;
		// Horizontal clamp: past -getRight() on one side or the screen width on the other, the
		// offset is set 20 px inside that limit, so some of the text stays in view.
		if (xt < -TVEnTh.getRight())
			xt = -TVEnTh.getRight()+20;
		else if (xt > scrWidth)
			xt = scrWidth-20;
		// Vertical clamp: below -getBottom() the offset is reset one line height inside it, and
		// above maxTvHeight it stops at maxTvHeight.
		if (yt < -TVEnTh.getBottom())
			yt = -TVEnTh.getBottom()+TVEnTh.getLineHeight();
		else if (yt > maxTvHeight)
			yt = maxTvHeight;
		TVEnTh.scrollTo(xt, yt);
		// Saved so that ACTION_UP can make this offset the base of the next drag.
		tvPosSave.set(xt, yt);

	}

	/**
	 * Joins the arguments with no separator and logs at debug level under the class's simple name.
	 * For example, log("size=", 40) writes "size=40".
	 */
	void log(Object... objs) {
		StringBuilder sb = new StringBuilder();
		for (Object obj : objs) {
			sb.append(obj);
		}
		Log.d(Gallery3DActivity.class.getSimpleName(), sb.toString());
	}

	/**
	 * Only the direction of the pinch matters: any spread past oldDist grows the text by 10% and
	 * any squeeze shrinks it by 5%, on each move event. Because oldDist is not updated, holding
	 * the fingers apart keeps growing it. Example: 40 px text over three such moves becomes 44,
	 * 48.4, then 53.24.
	 */
	private void doZoom(MotionEvent event) {
		float newDist = spacing(event);
		// Fingers 10 px apart or closer are ignored, the same threshold used for entering ZOOM.
		if (newDist > 10f) {
			float scale = newDist / oldDist;
			if (scale > 1)
				scale = 1.1f;
			else if (scale < 1)
				scale = 0.95f;

			// getTextSize is in pixels, so the new size is set back with COMPLEX_UNIT_PX and is
			// not scaled a second time for screen density.
			float currSize = TVEnTh.getTextSize() * scale;

			// The new size is applied when it lies strictly between 20 and 120, or when it moves
			// back toward that range from outside. Example: 115 px grown to 126.5 is refused and
			// stays 115. At an equal distance the scale stays 1, and the size is rewritten
			// unchanged only inside the range.
			if (currSize < MAX_FONT_SIZE && currSize > MIN_FONT_SIZE || currSize >= MAX_FONT_SIZE
					&& scale < 1 || currSize <= MIN_FONT_SIZE && scale > 1)
				TVEnTh.setTextSize(TypedValue.COMPLEX_UNIT_PX, currSize);
		}
	}

	/**
	 * Straight-line distance in pixels between pointers 0 and 1. It needs two pointers down, which
	 * holds in ACTION_POINTER_DOWN and in ZOOM mode, since any finger lifting sets mode to NONE.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

}
