{
 "categories_sms": [
  {
   "hairstyel": "hairstyle1.png",
   "nailart": "nailart1.png",
   "makeup": "makeup1.png",
   "bridemakeup": "bride1.png",
   "eyemakeup": "eye1.png",
   "marriagedress": "marriage1.png",
   "partydress": "party1.png"
  },
  {
   "hairstyel": "hairstyle2.png",
   "nailart": "nailart2.png",
   "makeup": "makeup2.png",
   "bridemakeup": "bride2.png",
   "eyemakeup": "eye2.png",
   "marriagedress": "marriage2.png",
   "partydress": "party2.png"
  },
  {
   "hairstyel": "hairstyle3.png",
   "nailart": "nailart3.png",
   "makeup": "makeup3.png",
   "bridemakeup": "bride3.png",
   "eyemakeup": "eye3.png",
   "marriagedress": "marriage3.png",
   "partydress": "party3.png"
  }
 ]
}
