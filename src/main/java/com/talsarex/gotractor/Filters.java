/*
 * Holds shared constants for physics filtering and ground friction. Each *_category is a single
 * power-of-two bit (1, 2, 4, 8, 16 or 32), and each *_mask is 0xffff minus some of those bits,
 * cast to short. Several categories share a value; for example, Przyczepa and TraktorBlotnik both
 * equal Traktor (1).
 */
package com.talsarex.gotractor;

public interface Filters {
	
	short Traktor_category = 1;
	short Przyczepa_category = Traktor_category;
	short TraktorKoloTyl_category = 2*2;
	short TraktorBlotnik_category = Traktor_category;
	short TraktorKoloPrzod_category =  2*2*2*2*2;
	short KlatkaKolo_category = 2*2*2*2;
	short Zaczep_category = 2*2*2;
	short Przedmiot_category = 2;
	short PrzyczepaOska_category = 2*2*2*2;
	short PrzyczepaKoloPrzod_category = 2*2*2*2;
	short PrzedmiotSpadniety_category = 2*2*2*2;
	short ObiektMostu_category = 2*2*2*2 *2*2;
	
	/**
	 * Worked example: 0xffff - 32 = 0xffdf clears only the 32 bit, which is
	 * TraktorKoloPrzod_category's value. The cast to short keeps the low 16 bits.
	 */
	short Traktor_mask = (short) (0xffff - 2*2*2*2*2);
	short Przyczepa_mask = (short) (0xffff - 2*2*2*2);
	short TraktorKoloTyl_mask = (short) (0xffff - 2*2*2*2 - 2*2*2);
	short TraktorBlotnik_mask = (short) 0xffff;
	short TraktorKoloPrzod_mask = (short) (0xffff - 2*2*2*2);
	short KlatkaKolo_mask = (short) (0xffff - 2 );
	short Zaczep_mask = (short) (0xffff - 2*2*2*2);
	short Przedmiot_mask = (short) (0xffff);
	short PrzyczepaOska_mask = (short) (0xffff);
	short PrzyczepaKoloPrzod_mask = (short) (0xffff);
	short PrzedmiotSpadniety_mask = (short) (0xffff - 2*2*2*2 - 2*2*2 - 2);
	/**
	 * 0xffff - (64 - 1) clears the low six bits, 1 through 32, at once. That removes the value of
	 * every category declared above from this mask.
	 */
	short ObiektMostu_mask = (short) (0xffff - (2*2*2*2*2*2 - 1));
	
	
	float TraktorsKoloTylFriction = 2.0f;
	float GROUND_FRICTION = 3.0f;
	float GROUND_FRICTION_WINTER = 0.5f;
	
	String GROUND_DATA = "g";
	
}
