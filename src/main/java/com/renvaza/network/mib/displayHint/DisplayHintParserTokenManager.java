/*
 * Splits a display-hint string into tokens for the parser, keeping all lexer state in static
 * fields, so only one lexer exists and ReInit must reset it for each new input. getNextToken marks
 * a token start and first matches the single-character literal tokens directly. Any other
 * character goes to a two-state automaton that reads an INTEGER_LITERAL as long as possible, or a
 * one-character SEP_CHAR. The longest accepted match is kept and extra characters are pushed back.
 * Characters that nothing accepts raise TokenMgrError with their position.
 */
package com.renvaza.network.mib.displayHint;

public class DisplayHintParserTokenManager implements DisplayHintParserConstants
{
  public  static java.io.PrintStream debugStream = System.out;
  public  static void setDebugStream(java.io.PrintStream ds) { debugStream = ds; }
/**
 * Returns -1 for every position, so no partial literal match carries into the automaton.
 */
private static final int jjStopStringLiteralDfa_0(int pos, long active0)
{
   switch (pos)
   {
      default :
         return -1;
   }
}
private static final int jjStartNfa_0(int pos, long active0)
{
   return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0), pos + 1);
}
/**
 * Records the matched kind and end position and returns the next position, which getNextToken
 * keeps as curPos.
 */
private static int jjStopAtPos(int pos, int kind)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   return pos + 1;
}
/**
 * Each literal token is one character, recognised by its char code. Kinds follow
 * DisplayHintParserConstants; all other characters start the automaton in state 1.
 */
private static int jjMoveStringLiteralDfa0_0()
{
   switch(curChar)
   {
      case 45:
         return jjStopAtPos(0, 2);
      case 97:
         return jjStopAtPos(0, 3);
      case 98:
         return jjStopAtPos(0, 6);
      case 100:
         return jjStopAtPos(0, 5);
      case 111:
         return jjStopAtPos(0, 7);
      case 116:
         return jjStopAtPos(0, 4);
      case 120:
         return jjStopAtPos(0, 8);
      default :
         return jjMoveNfa_0(1, 0);
   }
}
private static int jjMoveNfa_0(int startState, int curPos)
{
   int startsAt = 0;
   jjnewStateCnt = 2;
   int i = 1;
   jjstateSet[0] = startState;
   // 0x7fffffff means nothing was accepted on this character; the `kind > n` tests keep the lowest
   // accepted kind.
   int kind = 0x7fffffff;
   for (;;)
   {
      // jjround stamps the states added this round. When it would reach its maximum, the stamps
      // are reset so that an old stamp cannot block an add.
      if (++jjround == 0x7fffffff)
         ReInitRounds();
      // Characters below 64 are tested against a bit in a 64-bit mask; 64 to 127 use the low six
      // bits.
      if (curChar < 64)
      {
         long l = 1L << curChar;
         do
         {
            switch(jjstateSet[--i])
            {
               // State 0 continues an integer: each accepted character keeps INTEGER_LITERAL and
               // stays in state 0, so the literal grows greedily.
               case 0:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 1)
                     kind = 1;
                  jjCheckNAdd(0);
                  break;
               // Start state: a character in the first mask begins an integer; one in the second
               // mask is accepted as SEP_CHAR with no next state, so a separator is always a
               // single character.
               case 1:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 1)
                        kind = 1;
                     jjCheckNAdd(0);
                  }
                  else if ((0x400500100000000L & l) != 0L)
                  {
                     if (kind > 9)
                        kind = 9;
                  }
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else if (curChar < 128)
      {
         long l = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 1:
                  if ((0x7fffffe07fffffeL & l) != 0L)
                     kind = 9;
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else
      {
         // Characters from 128 up match no state, so the scan ends after this round.
         int i2 = (curChar & 0xff) >> 6;
         long l2 = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               default : if (i == startsAt)
                            break;
            }
         } while(i != startsAt);
      }
      if (kind != 0x7fffffff)
      {
         jjmatchedKind = kind;
         jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      ++curPos;
      // Active states sit in one half of jjstateSet while next states fill the other, and the
      // halves swap each round. Example: round one reads index 0 and adds at 2; next round reads
      // from 2 and adds at 0. If no state was added, scanning stops.
      if ((i = jjnewStateCnt) == (startsAt = 2 - (jjnewStateCnt = startsAt)))
         return curPos;
      // An IOException here means input ended; the position reached is returned.
      try { curChar = SimpleCharStream.readChar(); }
      catch(java.io.IOException e) { return curPos; }
   }
}
static final int[] jjnextStates = {
};
public static final String[] jjstrLiteralImages = {
"", null, "\55", "\141", "\164", "\144", "\142", "\157", "\170", null, };
public static final String[] lexStateNames = {
   "DEFAULT",
};
protected static SimpleCharStream input_stream;
private static final int[] jjrounds = new int[2];
private static final int[] jjstateSet = new int[4];
protected static char curChar;
/**
 * Fields are static, so a second construction is refused; later inputs go through ReInit.
 */
public DisplayHintParserTokenManager(SimpleCharStream stream){
   if (input_stream != null)
      throw new TokenMgrError("ERROR: Second call to constructor of static lexer. You must use ReInit() to initialize the static variables.", TokenMgrError.STATIC_LEXER_ERROR);
   input_stream = stream;
}
public DisplayHintParserTokenManager(SimpleCharStream stream, int lexState){
   this(stream);
   SwitchTo(lexState);
}
public static void ReInit(SimpleCharStream stream){
   jjnewStateCnt = 0;
   jjmatchedPos = 0;
   curLexState = defaultLexState;
   input_stream = stream;
   ReInitRounds();
}
/**
 * Stamps start one below jjround, so no state counts as already added.
 */
private static void ReInitRounds(){
   int i;
   jjround = 0x80000001;
   for (i = 2; i-- > 0;)
      jjrounds[i] = 0x80000000;
}
public static void ReInit(SimpleCharStream stream, int lexState){
   ReInit(stream);
   SwitchTo(lexState);
}
/**
 * Only lexical state 0 exists, so any other value is rejected.
 */
public static void SwitchTo(int lexState){
   if (lexState >= 1 || lexState < 0)
      throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", TokenMgrError.INVALID_LEXICAL_STATE);
   else
      curLexState = lexState;
}

/**
 * Literal kinds take their fixed image from jjstrLiteralImages; kinds with a null entry
 * (INTEGER_LITERAL, SEP_CHAR) take the matched text from the stream.
 */
protected static Token jjFillToken(){
   final Token t;
   final String curTokenImage;
   final int beginLine;
   final int endLine;
   final int beginColumn;
   final int endColumn;
   String im = jjstrLiteralImages[jjmatchedKind];
   curTokenImage = (im == null) ? input_stream.GetImage() : im;
   beginLine = input_stream.getBeginLine();
   beginColumn = input_stream.getBeginColumn();
   endLine = input_stream.getEndLine();
   endColumn = input_stream.getEndColumn();
   t = Token.newToken(jjmatchedKind, curTokenImage);

   t.beginLine = beginLine;
   t.endLine = endLine;
   t.beginColumn = beginColumn;
   t.endColumn = endColumn;

   return t;
}

static int curLexState = 0;
static int defaultLexState = 0;
static int jjnewStateCnt;
static int jjround;
static int jjmatchedPos;
static int jjmatchedKind;

public static Token getNextToken(){
  Token matchedToken;
  int curPos = 0;

  EOFLoop :
  for (;;)
  {
   try
   {
      // Running out of input before a token starts yields an EOF token of kind 0.
      curChar = input_stream.BeginToken();
   }
   catch(java.io.IOException e)
   {
      jjmatchedKind = 0;
      matchedToken = jjFillToken();
            return matchedToken;
   }


   jjmatchedKind = 0x7fffffff;
   jjmatchedPos = 0;
   curPos = jjMoveStringLiteralDfa0_0();
      if (jjmatchedKind != 0x7fffffff)
      {
         // The automaton may read past the accepted match, so surplus characters are pushed back
         // for the next token.
         if (jjmatchedPos + 1 < curPos)
            input_stream.backup(curPos - jjmatchedPos - 1);
            matchedToken = jjFillToken();
            return matchedToken;
      }
      int error_line = input_stream.getEndLine();
      int error_column = input_stream.getEndColumn();
      String error_after = null;
      boolean EOFSeen = false;
      // Probes one character ahead to tell end of input from a bad character, which sets the
      // reported line, column and text.
      try { input_stream.readChar(); input_stream.backup(1); }
      catch (java.io.IOException e1) {
         EOFSeen = true;
         error_after = curPos <= 1 ? "" : input_stream.GetImage();
         if (curChar == '\n' || curChar == '\r') {
            error_line++;
            error_column = 0;
         }
         else
            error_column++;
      }
      if (!EOFSeen) {
         input_stream.backup(1);
         error_after = curPos <= 1 ? "" : input_stream.GetImage();
      }
      throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, TokenMgrError.LEXICAL_ERROR);
  }
}

/**
 * Adds a state to the next-state list at most once per round, using its jjround stamp.
 */
private static void jjCheckNAdd(int state)
{
   if (jjrounds[state] != jjround)
   {
      jjstateSet[jjnewStateCnt++] = state;
      jjrounds[state] = jjround;
   }
}
/**
 * Copies jjnextStates entries from start to end inclusive onto the next-state list.
 */
private static void jjAddStates(int start, int end)
{
   do {
      jjstateSet[jjnewStateCnt++] = jjnextStates[start];
   } while (start++ != end);
}
private static void jjCheckNAddTwoStates(int state1, int state2)
{
   jjCheckNAdd(state1);
   jjCheckNAdd(state2);
}

}
